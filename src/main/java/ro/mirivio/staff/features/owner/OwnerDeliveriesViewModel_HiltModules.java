/*
 * Places OwnerDeliveriesViewModel into two Dagger maps keyed lazily by its class: KeyModule adds a
 * constant true entry, while BindsModule adds the view model upcast to ViewModel.
 */
package ro.mirivio.staff.features.owner;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OwnerDeliveriesViewModel_HiltModules {
  /**
   * The private constructor keeps this holder from being instantiated, because it only groups the
   * two nested modules.
   */
  private OwnerDeliveriesViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(OwnerDeliveriesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(OwnerDeliveriesViewModel.class)
    public abstract ViewModel binds(OwnerDeliveriesViewModel viewModel);
  }
}
