/*
 * Registers CourierDeliveryViewModel in two Dagger map multibindings under one class key.
 * KeyModule contributes true, and BindsModule contributes the injected instance typed as
 * ViewModel.
 */
package ro.mirivio.staff.features.courier;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CourierDeliveryViewModel_HiltModules {
  private CourierDeliveryViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CourierDeliveryViewModel.class)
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
    @LazyClassKey(CourierDeliveryViewModel.class)
    public abstract ViewModel binds(CourierDeliveryViewModel vm);
  }
}
