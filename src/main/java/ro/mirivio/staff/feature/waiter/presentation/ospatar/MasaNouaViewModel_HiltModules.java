/*
 * Contributes MasaNouaViewModel to a ViewModel map through BindsModule, and a true flag to a
 * boolean map through KeyModule, both keyed lazily by the same class. The private constructors
 * block instantiation.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MasaNouaViewModel_HiltModules {
  private MasaNouaViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MasaNouaViewModel.class)
    public abstract ViewModel binds(MasaNouaViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MasaNouaViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
