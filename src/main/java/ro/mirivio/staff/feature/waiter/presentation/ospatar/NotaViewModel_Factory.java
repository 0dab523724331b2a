/*
 * Builds NotaViewModel objects from three providers: the ospatar repository, table orders and
 * waiters. get() resolves each one per call and passes the results to newInstance, which calls the
 * NotaViewModel constructor in that order. create() and newInstance() are static entry points for
 * building the factory or the view model directly.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.feature.waiter.domain.repository.OspatarRepository;
import ro.mirivio.staff.feature.waiter.domain.repository.TableOrderRepository;
import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository;

public final class NotaViewModel_Factory implements Factory<NotaViewModel> {
  private final Provider<OspatarRepository> ospatarProvider;

  private final Provider<TableOrderRepository> ordersProvider;

  private final Provider<WaiterRepository> waitersProvider;

  public NotaViewModel_Factory(Provider<OspatarRepository> ospatarProvider,
      Provider<TableOrderRepository> ordersProvider, Provider<WaiterRepository> waitersProvider) {
    this.ospatarProvider = ospatarProvider;
    this.ordersProvider = ordersProvider;
    this.waitersProvider = waitersProvider;
  }

  /**
   * Providers are queried left to right at call time, and every call returns a new NotaViewModel
   * rather than a cached one.
   */
  @Override
  public NotaViewModel get() {
    return newInstance(ospatarProvider.get(), ordersProvider.get(), waitersProvider.get());
  }

  public static NotaViewModel_Factory create(Provider<OspatarRepository> ospatarProvider,
      Provider<TableOrderRepository> ordersProvider, Provider<WaiterRepository> waitersProvider) {
    return new NotaViewModel_Factory(ospatarProvider, ordersProvider, waitersProvider);
  }

  public static NotaViewModel newInstance(OspatarRepository ospatar, TableOrderRepository orders,
      WaiterRepository waiters) {
    return new NotaViewModel(ospatar, orders, waiters);
  }
}
