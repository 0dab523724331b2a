/*
 * Supplies the AuthInterceptor binding by delegating to NetworkModule.INSTANCE.authInterceptor
 * with an AccountStore and SessionEvents. On each call, get resolves both providers in that order,
 * and the static authInterceptor method makes the module call and checks the result for null.
 */
package ro.mirivio.staff.core.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ro.mirivio.staff.core.auth.AccountStore;
import ro.mirivio.staff.core.auth.SessionEvents;

public final class NetworkModule_AuthInterceptorFactory implements Factory<AuthInterceptor> {
  private final Provider<AccountStore> accountsProvider;

  private final Provider<SessionEvents> sessionEventsProvider;

  public NetworkModule_AuthInterceptorFactory(Provider<AccountStore> accountsProvider,
      Provider<SessionEvents> sessionEventsProvider) {
    this.accountsProvider = accountsProvider;
    this.sessionEventsProvider = sessionEventsProvider;
  }

  @Override
  public AuthInterceptor get() {
    // Both dependencies are fetched before the module method runs, so a failure in either provider
    // stops construction before NetworkModule is invoked.
    return authInterceptor(accountsProvider.get(), sessionEventsProvider.get());
  }

  public static NetworkModule_AuthInterceptorFactory create(Provider<AccountStore> accountsProvider,
      Provider<SessionEvents> sessionEventsProvider) {
    return new NetworkModule_AuthInterceptorFactory(accountsProvider, sessionEventsProvider);
  }

  public static AuthInterceptor authInterceptor(AccountStore accounts,
      SessionEvents sessionEvents) {
    // A null return from the module method throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.authInterceptor(accounts, sessionEvents));
  }
}
