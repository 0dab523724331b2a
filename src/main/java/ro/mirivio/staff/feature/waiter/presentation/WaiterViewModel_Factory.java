/*
 * Supplies WaiterViewModel objects from four providers: the waiter repository, the table session
 * repository, the push gateway and LastRoute. TableSessionRepository and LastRoute are also taken
 * by TableSessionViewModel_Factory, so both view models resolve those types through the same
 * bindings.
 */
package ro.mirivio.staff.feature.waiter.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.gateway.PushGateway;
import ro.mirivio.staff.core.session.LastRoute;
import ro.mirivio.staff.feature.waiter.domain.repository.TableSessionRepository;
import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository;

public final class WaiterViewModel_Factory implements Factory<WaiterViewModel> {
  private final Provider<WaiterRepository> repoProvider;

  private final Provider<TableSessionRepository> sessionsProvider;

  private final Provider<PushGateway> pushProvider;

  private final Provider<LastRoute> lastRouteProvider;

  public WaiterViewModel_Factory(Provider<WaiterRepository> repoProvider,
      Provider<TableSessionRepository> sessionsProvider, Provider<PushGateway> pushProvider,
      Provider<LastRoute> lastRouteProvider) {
    this.repoProvider = repoProvider;
    this.sessionsProvider = sessionsProvider;
    this.pushProvider = pushProvider;
    this.lastRouteProvider = lastRouteProvider;
  }

  @Override
  public WaiterViewModel get() {
    // Resolves the four providers left to right on every call, so each WaiterViewModel receives
    // dependencies obtained at that moment, and nothing is cached here.
    return newInstance(repoProvider.get(), sessionsProvider.get(), pushProvider.get(), lastRouteProvider.get());
  }

  public static WaiterViewModel_Factory create(Provider<WaiterRepository> repoProvider,
      Provider<TableSessionRepository> sessionsProvider, Provider<PushGateway> pushProvider,
      Provider<LastRoute> lastRouteProvider) {
    return new WaiterViewModel_Factory(repoProvider, sessionsProvider, pushProvider, lastRouteProvider);
  }

  /**
   * The parameter order must follow the WaiterViewModel constructor, because arguments are passed
   * positionally.
   */
  public static WaiterViewModel newInstance(WaiterRepository repo,
      TableSessionRepository sessions, PushGateway push, LastRoute lastRoute) {
    return new WaiterViewModel(repo, sessions, push, lastRoute);
  }
}
