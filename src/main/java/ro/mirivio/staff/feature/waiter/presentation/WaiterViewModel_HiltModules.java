/*
 * Registers WaiterViewModel in two maps keyed by its class: one holds the view model itself, the
 * other a constant true flag.
 */
package ro.mirivio.staff.feature.waiter.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WaiterViewModel_HiltModules {
  private WaiterViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WaiterViewModel.class)
    public abstract ViewModel binds(WaiterViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes only a fixed true value, so the key, not the value, carries the information.
     */
    @Provides
    @IntoMap
    @LazyClassKey(WaiterViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
