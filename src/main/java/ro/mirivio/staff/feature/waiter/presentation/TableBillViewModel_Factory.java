/*
 * Supplies TableBillViewModel objects to the dependency graph, holding the bill repository and the
 * outbox as Providers so they are resolved only when a view model is requested.
 */
package ro.mirivio.staff.feature.waiter.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.feature.waiter.data.offline.OspatarOutbox;
import ro.mirivio.staff.feature.waiter.domain.repository.TableBillRepository;

public final class TableBillViewModel_Factory implements Factory<TableBillViewModel> {
  private final Provider<TableBillRepository> billsProvider;

  private final Provider<OspatarOutbox> outboxProvider;

  public TableBillViewModel_Factory(Provider<TableBillRepository> billsProvider,
      Provider<OspatarOutbox> outboxProvider) {
    this.billsProvider = billsProvider;
    this.outboxProvider = outboxProvider;
  }

  @Override
  public TableBillViewModel get() {
    // Each call resolves both providers, repository first, and builds a new view model, because
    // nothing is cached here.
    return newInstance(billsProvider.get(), outboxProvider.get());
  }

  public static TableBillViewModel_Factory create(Provider<TableBillRepository> billsProvider,
      Provider<OspatarOutbox> outboxProvider) {
    return new TableBillViewModel_Factory(billsProvider, outboxProvider);
  }

  /**
   * Construction path for callers that already hold both resolved dependencies.
   */
  public static TableBillViewModel newInstance(TableBillRepository bills, OspatarOutbox outbox) {
    return new TableBillViewModel(bills, outbox);
  }
}
