/*
 * Constructs an AuthRepository from four collaborators: the ApiService, the AccountStore, the
 * FederatedLogin and the AccountSwitch. get resolves each provider in that order and forwards the
 * results to newInstance, which calls the AuthRepository constructor directly.
 */
package ro.mirivio.staff.core.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.network.ApiService;
import ro.mirivio.staff.core.session.AccountSwitch;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<ApiService> apiProvider;

  private final Provider<AccountStore> accountsProvider;

  private final Provider<FederatedLogin> federatedProvider;

  private final Provider<AccountSwitch> switchProvider;

  public AuthRepository_Factory(Provider<ApiService> apiProvider,
      Provider<AccountStore> accountsProvider, Provider<FederatedLogin> federatedProvider,
      Provider<AccountSwitch> switchProvider) {
    this.apiProvider = apiProvider;
    this.accountsProvider = accountsProvider;
    this.federatedProvider = federatedProvider;
    this.switchProvider = switchProvider;
  }

  @Override
  public AuthRepository get() {
    // Nothing is cached here: every call resolves all four providers and builds a new repository,
    // so any sharing comes only from the providers themselves.
    return newInstance(apiProvider.get(), accountsProvider.get(), federatedProvider.get(), switchProvider.get());
  }

  public static AuthRepository_Factory create(Provider<ApiService> apiProvider,
      Provider<AccountStore> accountsProvider, Provider<FederatedLogin> federatedProvider,
      Provider<AccountSwitch> switchProvider) {
    return new AuthRepository_Factory(apiProvider, accountsProvider, federatedProvider, switchProvider);
  }

  /**
   * The parameter order is tied to the AuthRepository constructor. Adding a dependency means
   * changing this signature, the fields, create and get together.
   */
  public static AuthRepository newInstance(ApiService api, AccountStore accounts,
      FederatedLogin federated, AccountSwitch switcher) {
    return new AuthRepository(api, accounts, federated, switcher);
  }
}
