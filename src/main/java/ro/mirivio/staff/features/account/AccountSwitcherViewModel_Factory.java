/*
 * Builds AccountSwitcherViewModel for Dagger from two providers, one for AccountStore and one for
 * AccountSwitch. create() stores the providers. Each get() asks both providers for a value and
 * passes them through newInstance to the constructor, so every call yields a new view model.
 */
package ro.mirivio.staff.features.account;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.auth.AccountStore;
import ro.mirivio.staff.core.session.AccountSwitch;

public final class AccountSwitcherViewModel_Factory implements Factory<AccountSwitcherViewModel> {
  private final Provider<AccountStore> accountsProvider;

  private final Provider<AccountSwitch> switchProvider;

  public AccountSwitcherViewModel_Factory(Provider<AccountStore> accountsProvider,
      Provider<AccountSwitch> switchProvider) {
    this.accountsProvider = accountsProvider;
    this.switchProvider = switchProvider;
  }

  @Override
  public AccountSwitcherViewModel get() {
    // The providers are asked at call time, in constructor order, so the view model receives
    // whatever instances their scopes hand out at that moment.
    return newInstance(accountsProvider.get(), switchProvider.get());
  }

  public static AccountSwitcherViewModel_Factory create(Provider<AccountStore> accountsProvider,
      Provider<AccountSwitch> switchProvider) {
    return new AccountSwitcherViewModel_Factory(accountsProvider, switchProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the view model without a
   * factory.
   */
  public static AccountSwitcherViewModel newInstance(AccountStore accounts, AccountSwitch switch_) {
    return new AccountSwitcherViewModel(accounts, switch_);
  }
}
