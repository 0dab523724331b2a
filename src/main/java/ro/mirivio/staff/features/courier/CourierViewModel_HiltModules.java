/*
 * Declares two Dagger modules tied to the CourierViewModel class key. KeyModule contributes a
 * constant true into a class-keyed map, and BindsModule contributes the injected CourierViewModel,
 * as a ViewModel, into a class-keyed map.
 */
package ro.mirivio.staff.features.courier;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CourierViewModel_HiltModules {
  /**
   * Private constructor: the outer class only groups the two modules and is never instantiated.
   */
  private CourierViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        CourierViewModel.class
    )
    public static boolean provide() {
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
        CourierViewModel.class
    )
    public abstract ViewModel binds(CourierViewModel vm);
  }
}
