/*
 * Registers OwnerPeakViewModel in two Dagger maps sharing one lazy class key: KeyModule
 * contributes the constant true and BindsModule contributes the instance as a ViewModel.
 */
package ro.mirivio.staff.features.owner;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OwnerPeakViewModel_HiltModules {
  private OwnerPeakViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(OwnerPeakViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(OwnerPeakViewModel.class)
    public abstract ViewModel binds(OwnerPeakViewModel viewModel);
  }
}
