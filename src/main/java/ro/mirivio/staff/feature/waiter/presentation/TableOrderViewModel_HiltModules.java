/*
 * Registers TableOrderViewModel in two maps keyed by its class: one maps the key to the view
 * model, the other to a constant flag.
 */
package ro.mirivio.staff.feature.waiter.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TableOrderViewModel_HiltModules {
  private TableOrderViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The injected TableOrderViewModel becomes the map value under its class key as a ViewModel,
     * with no construction logic of its own.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TableOrderViewModel.class)
    public abstract ViewModel binds(TableOrderViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the presence of the key matters, since the value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TableOrderViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
