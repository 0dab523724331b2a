/*
 * Registers TableSessionViewModel in two maps keyed by its class: one maps the key to the view
 * model, the other to a constant flag.
 */
package ro.mirivio.staff.feature.waiter.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TableSessionViewModel_HiltModules {
  private TableSessionViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The injected TableSessionViewModel becomes the map value under its class key as a ViewModel,
     * with no construction logic here.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TableSessionViewModel.class)
    public abstract ViewModel binds(TableSessionViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key's presence carries meaning, since the value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TableSessionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
