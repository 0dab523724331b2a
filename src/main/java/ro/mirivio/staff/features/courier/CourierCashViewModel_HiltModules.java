/*
 * Puts CourierCashViewModel into two Dagger map multibindings keyed by its class. KeyModule maps
 * the class to true, and BindsModule maps it to the injected instance as a ViewModel.
 */
package ro.mirivio.staff.features.courier;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CourierCashViewModel_HiltModules {
  private CourierCashViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CourierCashViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CourierCashViewModel.class)
    public abstract ViewModel binds(CourierCashViewModel vm);
  }
}
