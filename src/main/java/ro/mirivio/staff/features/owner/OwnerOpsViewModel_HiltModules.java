/*
 * Adds OwnerOpsViewModel to two Dagger maps keyed lazily by its class: KeyModule puts in a
 * constant true and BindsModule puts in the view model typed as ViewModel.
 */
package ro.mirivio.staff.features.owner;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OwnerOpsViewModel_HiltModules {
  /**
   * The private constructor stops instantiation, because the class only nests the two modules.
   */
  private OwnerOpsViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(OwnerOpsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(OwnerOpsViewModel.class)
    public abstract ViewModel binds(OwnerOpsViewModel viewModel);
  }
}
