/*
 * Contributes PredareCashViewModel to two Dagger maps keyed lazily by its class: as a ViewModel
 * through BindsModule, and as a true flag through KeyModule. Private constructors prevent
 * instances of either holder.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PredareCashViewModel_HiltModules {
  private PredareCashViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PredareCashViewModel.class)
    public abstract ViewModel binds(PredareCashViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PredareCashViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
