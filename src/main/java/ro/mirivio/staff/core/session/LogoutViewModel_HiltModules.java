/*
 * Registers LogoutViewModel in Hilt's view-model maps under its class key: BindsModule exposes the
 * injected instance as a ViewModel, and KeyModule contributes a constant true for the same key.
 * Each holder has a private constructor.
 */
package ro.mirivio.staff.core.session;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LogoutViewModel_HiltModules {
  private LogoutViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LogoutViewModel.class)
    public abstract ViewModel binds(LogoutViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LogoutViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
