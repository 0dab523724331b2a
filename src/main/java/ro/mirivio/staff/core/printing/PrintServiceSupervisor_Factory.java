/*
 * Builds a PrintServiceSupervisor from an Android Context, an AccountStore and a PrinterStore. On
 * each call, get resolves the three providers in that order, and newInstance passes them straight
 * to the constructor. create only stores the providers.
 */
package ro.mirivio.staff.core.printing;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.auth.AccountStore;

public final class PrintServiceSupervisor_Factory implements Factory<PrintServiceSupervisor> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountStore> accountsProvider;

  private final Provider<PrinterStore> printerStoreProvider;

  public PrintServiceSupervisor_Factory(Provider<Context> contextProvider,
      Provider<AccountStore> accountsProvider, Provider<PrinterStore> printerStoreProvider) {
    this.contextProvider = contextProvider;
    this.accountsProvider = accountsProvider;
    this.printerStoreProvider = printerStoreProvider;
  }

  @Override
  public PrintServiceSupervisor get() {
    // A new supervisor is built per call, though the AccountStore and PrinterStore it receives may
    // be shared if their bindings are scoped.
    return newInstance(contextProvider.get(), accountsProvider.get(), printerStoreProvider.get());
  }

  public static PrintServiceSupervisor_Factory create(Provider<Context> contextProvider,
      Provider<AccountStore> accountsProvider, Provider<PrinterStore> printerStoreProvider) {
    return new PrintServiceSupervisor_Factory(contextProvider, accountsProvider, printerStoreProvider);
  }

  /**
   * Argument order must match the PrintServiceSupervisor constructor: context, accounts,
   * printerStore.
   */
  public static PrintServiceSupervisor newInstance(Context context, AccountStore accounts,
      PrinterStore printerStore) {
    return new PrintServiceSupervisor(context, accounts, printerStore);
  }
}
