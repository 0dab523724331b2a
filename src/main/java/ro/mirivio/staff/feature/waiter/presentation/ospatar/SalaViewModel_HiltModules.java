/*
 * Registers SalaViewModel in two Dagger map multibindings under the same class key. KeyModule adds
 * a constant true, and BindsModule adds the injected instance typed as ViewModel.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SalaViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, so the class serves only to hold the two
   * modules.
   */
  private SalaViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SalaViewModel.class)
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
    @LazyClassKey(SalaViewModel.class)
    public abstract ViewModel binds(SalaViewModel vm);
  }
}
