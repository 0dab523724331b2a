/*
 * Adds ContViewModel to two multibinding maps under the same lazy class key. BindsModule maps it
 * as a ViewModel, and KeyModule maps it to true in a boolean map; neither holder can be
 * instantiated.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContViewModel_HiltModules {
  private ContViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContViewModel.class)
    public abstract ViewModel binds(ContViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
