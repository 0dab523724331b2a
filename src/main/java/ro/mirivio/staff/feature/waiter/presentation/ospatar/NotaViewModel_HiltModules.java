/*
 * Registers NotaViewModel under a lazy class key in two maps: BindsModule maps it as a ViewModel,
 * and KeyModule maps it to true. The private constructors keep both holders from being
 * instantiated.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NotaViewModel_HiltModules {
  private NotaViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NotaViewModel.class)
    public abstract ViewModel binds(NotaViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NotaViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
