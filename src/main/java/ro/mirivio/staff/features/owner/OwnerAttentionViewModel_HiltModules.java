/*
 * Registers OwnerAttentionViewModel in two Dagger map bindings under the same lazy class key:
 * KeyModule contributes a constant true flag and BindsModule contributes the view model itself as
 * a ViewModel.
 */
package ro.mirivio.staff.features.owner;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OwnerAttentionViewModel_HiltModules {
  private OwnerAttentionViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(OwnerAttentionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(OwnerAttentionViewModel.class)
    public abstract ViewModel binds(OwnerAttentionViewModel viewModel);
  }
}
