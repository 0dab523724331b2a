/*
 * Builds MasaViewModel objects from six providers: table sessions, table orders, the ospatar
 * repository, the floor loader, the outbox and table bills. The constructor only stores the
 * providers. get() resolves all six on each call and passes them to newInstance, which calls the
 * MasaViewModel constructor in exactly that order. All six parameter types differ, so a reordering
 * in the constructor or in newInstance would fail to compile rather than silently swap two
 * dependencies. create() mirrors the constructor as a static method.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.feature.waiter.data.offline.OspatarOutbox;
import ro.mirivio.staff.feature.waiter.domain.repository.OspatarRepository;
import ro.mirivio.staff.feature.waiter.domain.repository.TableBillRepository;
import ro.mirivio.staff.feature.waiter.domain.repository.TableOrderRepository;
import ro.mirivio.staff.feature.waiter.domain.repository.TableSessionRepository;
import ro.mirivio.staff.feature.waiter.domain.usecase.LoadWaiterFloor;

public final class MasaViewModel_Factory implements Factory<MasaViewModel> {
  private final Provider<TableSessionRepository> sessionsProvider;

  private final Provider<TableOrderRepository> ordersProvider;

  private final Provider<OspatarRepository> ospatarProvider;

  private final Provider<LoadWaiterFloor> floorProvider;

  private final Provider<OspatarOutbox> outboxProvider;

  private final Provider<TableBillRepository> billsProvider;

  public MasaViewModel_Factory(Provider<TableSessionRepository> sessionsProvider,
      Provider<TableOrderRepository> ordersProvider, Provider<OspatarRepository> ospatarProvider,
      Provider<LoadWaiterFloor> floorProvider, Provider<OspatarOutbox> outboxProvider,
      Provider<TableBillRepository> billsProvider) {
    this.sessionsProvider = sessionsProvider;
    this.ordersProvider = ordersProvider;
    this.ospatarProvider = ospatarProvider;
    this.floorProvider = floorProvider;
    this.outboxProvider = outboxProvider;
    this.billsProvider = billsProvider;
  }

  /**
   * Each call asks all six providers, left to right, and returns a new MasaViewModel. A provider
   * that throws stops the call before the view model is constructed.
   */
  @Override
  public MasaViewModel get() {
    return newInstance(sessionsProvider.get(), ordersProvider.get(), ospatarProvider.get(), floorProvider.get(), outboxProvider.get(), billsProvider.get());
  }

  public static MasaViewModel_Factory create(Provider<TableSessionRepository> sessionsProvider,
      Provider<TableOrderRepository> ordersProvider, Provider<OspatarRepository> ospatarProvider,
      Provider<LoadWaiterFloor> floorProvider, Provider<OspatarOutbox> outboxProvider,
      Provider<TableBillRepository> billsProvider) {
    return new MasaViewModel_Factory(sessionsProvider, ordersProvider, ospatarProvider, floorProvider, outboxProvider, billsProvider);
  }

  /**
   * Lets code that already holds the six dependencies build the view model directly, with no
   * providers involved.
   */
  public static MasaViewModel newInstance(TableSessionRepository sessions,
      TableOrderRepository orders, OspatarRepository ospatar, LoadWaiterFloor floor,
      OspatarOutbox outbox, TableBillRepository bills) {
    return new MasaViewModel(sessions, orders, ospatar, floor, outbox, bills);
  }
}
