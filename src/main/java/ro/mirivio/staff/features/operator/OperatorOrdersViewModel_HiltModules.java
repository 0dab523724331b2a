/*
 * Places OperatorOrdersViewModel under its class key in two maps. KeyModule contributes the
 * constant true, and BindsModule contributes the injected view model typed as ViewModel.
 */
package ro.mirivio.staff.features.operator;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OperatorOrdersViewModel_HiltModules {
  private OperatorOrdersViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        OperatorOrdersViewModel.class
    )
    public static boolean provide() {
      // Returns a fixed value; only the key on this method distinguishes the entry.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        OperatorOrdersViewModel.class
    )
    public abstract ViewModel binds(OperatorOrdersViewModel vm);
  }
}
