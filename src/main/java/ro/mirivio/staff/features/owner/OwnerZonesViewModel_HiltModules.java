/*
 * Registers OwnerZonesViewModel in two Dagger maps with the same lazy class key: KeyModule
 * supplies the constant true and BindsModule supplies the instance upcast to ViewModel.
 */
package ro.mirivio.staff.features.owner;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OwnerZonesViewModel_HiltModules {
  private OwnerZonesViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(OwnerZonesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(OwnerZonesViewModel.class)
    public abstract ViewModel binds(OwnerZonesViewModel viewModel);
  }
}
