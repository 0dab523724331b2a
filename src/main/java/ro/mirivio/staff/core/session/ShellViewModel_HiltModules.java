/*
 * Puts ShellViewModel into Hilt's view-model maps under its class key: BindsModule exposes the
 * injected ShellViewModel as a ViewModel, and KeyModule contributes a constant true for the same
 * key. The private constructors keep these holders from being instantiated outside their own
 * classes.
 */
package ro.mirivio.staff.core.session;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ShellViewModel_HiltModules {
  private ShellViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ShellViewModel.class)
    public abstract ViewModel binds(ShellViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ShellViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
