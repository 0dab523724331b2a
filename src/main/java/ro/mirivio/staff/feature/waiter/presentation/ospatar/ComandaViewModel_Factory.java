/*
 * Builds ComandaViewModel objects from four providers, one each for table orders, the ospatar
 * repository, the outbox and table sessions. The constructor only stores the providers. Each get()
 * pulls one value from every provider and passes them to newInstance, which calls the
 * ComandaViewModel constructor with the arguments in that fixed order. create() and newInstance()
 * are static routes for callers that want to build the factory, or the view model, without an
 * instance of this class.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.feature.waiter.data.offline.OspatarOutbox;
import ro.mirivio.staff.feature.waiter.domain.repository.OspatarRepository;
import ro.mirivio.staff.feature.waiter.domain.repository.TableOrderRepository;
import ro.mirivio.staff.feature.waiter.domain.repository.TableSessionRepository;

public final class ComandaViewModel_Factory implements Factory<ComandaViewModel> {
  private final Provider<TableOrderRepository> ordersProvider;

  private final Provider<OspatarRepository> ospatarProvider;

  private final Provider<OspatarOutbox> outboxProvider;

  private final Provider<TableSessionRepository> sessionsProvider;

  public ComandaViewModel_Factory(Provider<TableOrderRepository> ordersProvider,
      Provider<OspatarRepository> ospatarProvider, Provider<OspatarOutbox> outboxProvider,
      Provider<TableSessionRepository> sessionsProvider) {
    this.ordersProvider = ordersProvider;
    this.ospatarProvider = ospatarProvider;
    this.outboxProvider = outboxProvider;
    this.sessionsProvider = sessionsProvider;
  }

  /**
   * The providers are asked at call time rather than at construction, so no dependency is resolved
   * until a view model is requested. Every call builds a new ComandaViewModel.
   */
  @Override
  public ComandaViewModel get() {
    return newInstance(ordersProvider.get(), ospatarProvider.get(), outboxProvider.get(), sessionsProvider.get());
  }

  public static ComandaViewModel_Factory create(Provider<TableOrderRepository> ordersProvider,
      Provider<OspatarRepository> ospatarProvider, Provider<OspatarOutbox> outboxProvider,
      Provider<TableSessionRepository> sessionsProvider) {
    return new ComandaViewModel_Factory(ordersProvider, ospatarProvider, outboxProvider, sessionsProvider);
  }

  public static ComandaViewModel newInstance(TableOrderRepository orders,
      OspatarRepository ospatar, OspatarOutbox outbox, TableSessionRepository sessions) {
    return new ComandaViewModel(orders, ospatar, outbox, sessions);
  }
}
