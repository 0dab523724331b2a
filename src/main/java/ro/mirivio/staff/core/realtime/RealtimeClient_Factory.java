/*
 * Supplies RealtimeClient instances to Dagger; get() resolves the AccountStore provider and hands
 * the result to newInstance, which calls the constructor.
 */
package ro.mirivio.staff.core.realtime;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.auth.AccountStore;

public final class RealtimeClient_Factory implements Factory<RealtimeClient> {
  private final Provider<AccountStore> accountsProvider;

  public RealtimeClient_Factory(Provider<AccountStore> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  @Override
  public RealtimeClient get() {
    // A new RealtimeClient is built on every call, so any single-instance behaviour has to come
    // from scoping outside this factory.
    return newInstance(accountsProvider.get());
  }

  public static RealtimeClient_Factory create(Provider<AccountStore> accountsProvider) {
    return new RealtimeClient_Factory(accountsProvider);
  }

  public static RealtimeClient newInstance(AccountStore accounts) {
    return new RealtimeClient(accounts);
  }
}
