/*
 * Registers RejectReasonsViewModel with Hilt's view-model maps. BindsModule puts the injected
 * instance into a ViewModel map under a lazy class key, and KeyModule adds a true entry under the
 * same key.
 */
package ro.mirivio.staff.core.ui.orders;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RejectReasonsViewModel_HiltModules {
  /**
   * The private constructor keeps this holder from being instantiated; only its nested modules are
   * used.
   */
  private RejectReasonsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RejectReasonsViewModel.class)
    public abstract ViewModel binds(RejectReasonsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RejectReasonsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
