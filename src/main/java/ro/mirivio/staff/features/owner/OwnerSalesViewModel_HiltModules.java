/*
 * Puts OwnerSalesViewModel into two Dagger maps keyed lazily by its class: KeyModule adds the
 * constant true and BindsModule adds the view model as a ViewModel.
 */
package ro.mirivio.staff.features.owner;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OwnerSalesViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, because this type only holds the nested modules.
   */
  private OwnerSalesViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(OwnerSalesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(OwnerSalesViewModel.class)
    public abstract ViewModel binds(OwnerSalesViewModel viewModel);
  }
}
