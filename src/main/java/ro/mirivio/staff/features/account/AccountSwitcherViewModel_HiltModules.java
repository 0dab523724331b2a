/*
 * Places AccountSwitcherViewModel into two Dagger map multibindings under the same class key.
 * KeyModule maps the class to true, and BindsModule maps it to the injected instance typed as
 * ViewModel.
 */
package ro.mirivio.staff.features.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccountSwitcherViewModel_HiltModules {
  private AccountSwitcherViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AccountSwitcherViewModel.class)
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
    @LazyClassKey(AccountSwitcherViewModel.class)
    public abstract ViewModel binds(AccountSwitcherViewModel vm);
  }
}
