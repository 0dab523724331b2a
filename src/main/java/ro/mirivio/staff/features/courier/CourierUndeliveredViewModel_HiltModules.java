/*
 * Registers CourierUndeliveredViewModel in two Dagger map multibindings keyed by its class.
 * KeyModule contributes a constant true, and BindsModule contributes the injected instance typed
 * as ViewModel.
 */
package ro.mirivio.staff.features.courier;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CourierUndeliveredViewModel_HiltModules {
  private CourierUndeliveredViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CourierUndeliveredViewModel.class)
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
    @LazyClassKey(CourierUndeliveredViewModel.class)
    public abstract ViewModel binds(CourierUndeliveredViewModel vm);
  }
}
