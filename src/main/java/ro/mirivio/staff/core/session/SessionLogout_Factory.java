/*
 * Supplies SessionLogout instances to Dagger from providers of a PushGateway, the AccountStore and
 * the set of UserScopedStore objects; get() resolves them in that order and newInstance passes
 * them to the constructor.
 */
package ro.mirivio.staff.core.session;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

import ro.mirivio.staff.core.auth.AccountStore;
import ro.mirivio.staff.core.gateway.PushGateway;

public final class SessionLogout_Factory implements Factory<SessionLogout> {
  private final Provider<PushGateway> pushProvider;

  private final Provider<AccountStore> accountsProvider;

  /**
   * One provider yields the whole set of stores, so SessionLogout receives them together rather
   * than one by one.
   */
  private final Provider<Set<UserScopedStore>> storesProvider;

  public SessionLogout_Factory(Provider<PushGateway> pushProvider,
      Provider<AccountStore> accountsProvider, Provider<Set<UserScopedStore>> storesProvider) {
    this.pushProvider = pushProvider;
    this.accountsProvider = accountsProvider;
    this.storesProvider = storesProvider;
  }

  @Override
  public SessionLogout get() {
    // Nothing is cached, so each call builds a new SessionLogout with freshly resolved
    // dependencies.
    return newInstance(pushProvider.get(), accountsProvider.get(), storesProvider.get());
  }

  public static SessionLogout_Factory create(Provider<PushGateway> pushProvider,
      Provider<AccountStore> accountsProvider, Provider<Set<UserScopedStore>> storesProvider) {
    return new SessionLogout_Factory(pushProvider, accountsProvider, storesProvider);
  }

  public static SessionLogout newInstance(PushGateway push, AccountStore accounts,
      Set<UserScopedStore> stores) {
    return new SessionLogout(push, accounts, stores);
  }
}
