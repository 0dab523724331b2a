/*
 * Binds LoginViewModel into two class-keyed maps. KeyModule's provide() always contributes true,
 * and BindsModule maps the injected LoginViewModel to its ViewModel supertype.
 */
package ro.mirivio.staff.features.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        LoginViewModel.class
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
        LoginViewModel.class
    )
    public abstract ViewModel binds(LoginViewModel vm);
  }
}
