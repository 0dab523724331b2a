/*
 * Performs field injection on StaffFcmService: injectMembers pulls a PushRegistrar and an
 * AccountStore from their providers and writes them into the service's registrar and accounts
 * fields through the static helpers.
 */
package ro.mirivio.staff.core.push;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.mirivio.staff.core.auth.AccountStore;

public final class StaffFcmService_MembersInjector implements MembersInjector<StaffFcmService> {
  private final Provider<PushRegistrar> registrarProvider;

  private final Provider<AccountStore> accountsProvider;

  public StaffFcmService_MembersInjector(Provider<PushRegistrar> registrarProvider,
      Provider<AccountStore> accountsProvider) {
    this.registrarProvider = registrarProvider;
    this.accountsProvider = accountsProvider;
  }

  public static MembersInjector<StaffFcmService> create(
      Provider<PushRegistrar> registrarProvider, Provider<AccountStore> accountsProvider) {
    return new StaffFcmService_MembersInjector(registrarProvider, accountsProvider);
  }

  @Override
  public void injectMembers(StaffFcmService instance) {
    // The registrar is resolved and assigned before the account store, and both are fetched anew
    // on each injectMembers call.
    injectRegistrar(instance, registrarProvider.get());
    injectAccounts(instance, accountsProvider.get());
  }

  /**
   * Assigns the field directly, so the field must stay visible to this package.
   */
  public static void injectRegistrar(StaffFcmService instance, PushRegistrar registrar) {
    instance.registrar = registrar;
  }

  public static void injectAccounts(StaffFcmService instance, AccountStore accounts) {
    instance.accounts = accounts;
  }
}
