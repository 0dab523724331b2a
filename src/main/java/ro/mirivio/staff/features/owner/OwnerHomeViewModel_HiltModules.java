/*
 * Binds OwnerHomeViewModel into two Dagger maps under the same lazy class key: KeyModule supplies
 * the constant true and BindsModule supplies the instance as a ViewModel.
 */
package ro.mirivio.staff.features.owner;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OwnerHomeViewModel_HiltModules {
  private OwnerHomeViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(OwnerHomeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(OwnerHomeViewModel.class)
    public abstract ViewModel binds(OwnerHomeViewModel viewModel);
  }
}
