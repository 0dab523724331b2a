/*
 * Assembles OspatarSync for Dagger from five dependencies: the outbox, the connectivity helper,
 * and the table order, table bill and ospatar repositories. The constructor only stores the
 * providers. get resolves all five and passes them to newInstance in the order the OspatarSync
 * constructor declares. The outbox and connectivity types are the ones built by
 * OspatarOutbox_Factory and Connectivity_Factory.
 */
package ro.mirivio.staff.feature.waiter.data.offline;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.feature.waiter.domain.repository.OspatarRepository;
import ro.mirivio.staff.feature.waiter.domain.repository.TableBillRepository;
import ro.mirivio.staff.feature.waiter.domain.repository.TableOrderRepository;

public final class OspatarSync_Factory implements Factory<OspatarSync> {
  /**
   * The providers are kept unresolved, so creating the factory builds none of the five
   * dependencies; they are built only when get runs.
   */
  private final Provider<OspatarOutbox> outboxProvider;

  private final Provider<Connectivity> connectivityProvider;

  private final Provider<TableOrderRepository> ordersProvider;

  private final Provider<TableBillRepository> billsProvider;

  private final Provider<OspatarRepository> ospatarProvider;

  public OspatarSync_Factory(Provider<OspatarOutbox> outboxProvider,
      Provider<Connectivity> connectivityProvider,
      Provider<TableOrderRepository> ordersProvider,
      Provider<TableBillRepository> billsProvider,
      Provider<OspatarRepository> ospatarProvider) {
    this.outboxProvider = outboxProvider;
    this.connectivityProvider = connectivityProvider;
    this.ordersProvider = ordersProvider;
    this.billsProvider = billsProvider;
    this.ospatarProvider = ospatarProvider;
  }

  @Override
  public OspatarSync get() {
    // The arguments are evaluated left to right, so providers are resolved from outbox to ospatar.
    // If one of them throws, the later providers are never asked and no OspatarSync is built.
    return newInstance(outboxProvider.get(), connectivityProvider.get(), ordersProvider.get(), billsProvider.get(), ospatarProvider.get());
  }

  public static OspatarSync_Factory create(Provider<OspatarOutbox> outboxProvider,
      Provider<Connectivity> connectivityProvider,
      Provider<TableOrderRepository> ordersProvider,
      Provider<TableBillRepository> billsProvider,
      Provider<OspatarRepository> ospatarProvider) {
    return new OspatarSync_Factory(outboxProvider, connectivityProvider, ordersProvider, billsProvider, ospatarProvider);
  }

  /**
   * Code that already holds all five objects can use newInstance to build OspatarSync without any
   * providers. The argument order here must match the constructor's parameter order.
   */
  public static OspatarSync newInstance(OspatarOutbox outbox, Connectivity connectivity,
      TableOrderRepository orders, TableBillRepository bills, OspatarRepository ospatar) {
    return new OspatarSync(outbox, connectivity, orders, bills, ospatar);
  }
}
