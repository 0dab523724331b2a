/*
 * Supplies AccountViewModel to Dagger from a WaiterRepository provider and a SessionGateway
 * provider. The constructor and create() only store the providers. Each get() resolves both and
 * builds a fresh view model through newInstance.
 */
package ro.mirivio.staff.features.account;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.gateway.SessionGateway;
import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<WaiterRepository> repoProvider;

  private final Provider<SessionGateway> sessionProvider;

  public AccountViewModel_Factory(Provider<WaiterRepository> repoProvider,
      Provider<SessionGateway> sessionProvider) {
    this.repoProvider = repoProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AccountViewModel get() {
    // Both providers are resolved on every call, repository first, to match the constructor's
    // parameter order.
    return newInstance(repoProvider.get(), sessionProvider.get());
  }

  public static AccountViewModel_Factory create(Provider<WaiterRepository> repoProvider,
      Provider<SessionGateway> sessionProvider) {
    return new AccountViewModel_Factory(repoProvider, sessionProvider);
  }

  /**
   * Static, so the view model can be built directly from instances already in hand.
   */
  public static AccountViewModel newInstance(WaiterRepository repo, SessionGateway session) {
    return new AccountViewModel(repo, session);
  }
}
