/*
 * Registers ComandaViewModel in two Dagger multibinding maps, both keyed lazily by its class.
 * BindsModule puts the concrete class into a map of ViewModel, and KeyModule puts a true entry
 * under the same key into a map of booleans; the private constructors stop either holder from
 * being instantiated.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ComandaViewModel_HiltModules {
  private ComandaViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ComandaViewModel.class)
    public abstract ViewModel binds(ComandaViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ComandaViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
