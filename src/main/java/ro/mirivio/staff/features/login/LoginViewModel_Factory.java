/*
 * Creates LoginViewModel from an auth repository, push gateway, account store and account switch.
 * Providers are captured up front. Each get() resolves all four in order and passes them to
 * newInstance, which alone invokes the LoginViewModel constructor, yielding a new view model per
 * call.
 */
package ro.mirivio.staff.features.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.auth.AccountStore;
import ro.mirivio.staff.core.auth.AuthRepository;
import ro.mirivio.staff.core.gateway.PushGateway;
import ro.mirivio.staff.core.session.AccountSwitch;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * Providers rather than values, so resolution happens per get() call and reuse is up to each
   * provider.
   */
  private final Provider<AuthRepository> authProvider;

  private final Provider<PushGateway> pushProvider;

  private final Provider<AccountStore> accountsProvider;

  private final Provider<AccountSwitch> switchProvider;

  public LoginViewModel_Factory(Provider<AuthRepository> authProvider,
      Provider<PushGateway> pushProvider, Provider<AccountStore> accountsProvider,
      Provider<AccountSwitch> switchProvider) {
    this.authProvider = authProvider;
    this.pushProvider = pushProvider;
    this.accountsProvider = accountsProvider;
    this.switchProvider = switchProvider;
  }

  @Override
  public LoginViewModel get() {
    // Left-to-right argument evaluation queries auth, push, accounts, then switch. A failure in
    // any stops construction.
    return newInstance(authProvider.get(), pushProvider.get(), accountsProvider.get(), switchProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<AuthRepository> authProvider,
      Provider<PushGateway> pushProvider, Provider<AccountStore> accountsProvider,
      Provider<AccountSwitch> switchProvider) {
    return new LoginViewModel_Factory(authProvider, pushProvider, accountsProvider, switchProvider);
  }

  public static LoginViewModel newInstance(AuthRepository auth, PushGateway push,
      AccountStore accounts, AccountSwitch switcher) {
    // Static path for building the view model from already resolved dependencies.
    return new LoginViewModel(auth, push, accounts, switcher);
  }
}
