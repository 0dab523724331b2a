/*
 * Places CourierHandoverViewModel into two Dagger map multibindings under its class key. KeyModule
 * maps the class to true, and BindsModule maps it to the injected instance typed as ViewModel.
 */
package ro.mirivio.staff.features.courier;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CourierHandoverViewModel_HiltModules {
  private CourierHandoverViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CourierHandoverViewModel.class)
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
    @LazyClassKey(CourierHandoverViewModel.class)
    public abstract ViewModel binds(CourierHandoverViewModel vm);
  }
}
