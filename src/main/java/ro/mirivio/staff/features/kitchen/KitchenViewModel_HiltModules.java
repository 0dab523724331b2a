/*
 * Registers KitchenViewModel under its class key in two maps. KeyModule adds a constant true
 * entry, and BindsModule binds the injected KitchenViewModel as a ViewModel entry.
 */
package ro.mirivio.staff.features.kitchen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class KitchenViewModel_HiltModules {
  private KitchenViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        KitchenViewModel.class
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
        KitchenViewModel.class
    )
    public abstract ViewModel binds(KitchenViewModel vm);
  }
}
