/*
 * Supplies AccountSwitch instances to Dagger from four providers: the account store, the set of
 * UserScopedStore objects, a RealtimeReset and SessionEvents. create() stores the providers. get()
 * resolves all four in that order and passes them to the AccountSwitch constructor through
 * newInstance.
 */
package ro.mirivio.staff.core.session;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

import ro.mirivio.staff.core.auth.AccountStore;
import ro.mirivio.staff.core.auth.SessionEvents;

public final class AccountSwitch_Factory implements Factory<AccountSwitch> {
  private final Provider<AccountStore> accountsProvider;

  /**
   * One provider yields the whole set of stores, so AccountSwitch receives them together, and the
   * set may hold none.
   */
  private final Provider<Set<UserScopedStore>> storesProvider;

  private final Provider<RealtimeReset> realtimeProvider;

  private final Provider<SessionEvents> sessionEventsProvider;

  public AccountSwitch_Factory(Provider<AccountStore> accountsProvider,
      Provider<Set<UserScopedStore>> storesProvider, Provider<RealtimeReset> realtimeProvider,
      Provider<SessionEvents> sessionEventsProvider) {
    this.accountsProvider = accountsProvider;
    this.storesProvider = storesProvider;
    this.realtimeProvider = realtimeProvider;
    this.sessionEventsProvider = sessionEventsProvider;
  }

  @Override
  public AccountSwitch get() {
    // All four providers are called on every get(), so each switch receives the set as it stands
    // at that moment.
    return newInstance(accountsProvider.get(), storesProvider.get(), realtimeProvider.get(), sessionEventsProvider.get());
  }

  public static AccountSwitch_Factory create(Provider<AccountStore> accountsProvider,
      Provider<Set<UserScopedStore>> storesProvider, Provider<RealtimeReset> realtimeProvider,
      Provider<SessionEvents> sessionEventsProvider) {
    return new AccountSwitch_Factory(accountsProvider, storesProvider, realtimeProvider, sessionEventsProvider);
  }

  public static AccountSwitch newInstance(AccountStore accounts, Set<UserScopedStore> stores,
      RealtimeReset realtime, SessionEvents sessionEvents) {
    return new AccountSwitch(accounts, stores, realtime, sessionEvents);
  }
}
