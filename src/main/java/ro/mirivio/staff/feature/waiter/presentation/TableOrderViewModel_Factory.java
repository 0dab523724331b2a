/*
 * Supplies TableOrderViewModel objects to the dependency graph from an order repository and a
 * realtime gateway, each held as a Provider and resolved only when a view model is requested.
 */
package ro.mirivio.staff.feature.waiter.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.gateway.RealtimeGateway;
import ro.mirivio.staff.feature.waiter.domain.repository.TableOrderRepository;

public final class TableOrderViewModel_Factory implements Factory<TableOrderViewModel> {
  private final Provider<TableOrderRepository> ordersProvider;

  private final Provider<RealtimeGateway> realtimeProvider;

  public TableOrderViewModel_Factory(Provider<TableOrderRepository> ordersProvider,
      Provider<RealtimeGateway> realtimeProvider) {
    this.ordersProvider = ordersProvider;
    this.realtimeProvider = realtimeProvider;
  }

  @Override
  public TableOrderViewModel get() {
    // Resolves the repository before the gateway on every call and builds a fresh view model,
    // since nothing is kept between calls.
    return newInstance(ordersProvider.get(), realtimeProvider.get());
  }

  public static TableOrderViewModel_Factory create(
      Provider<TableOrderRepository> ordersProvider, Provider<RealtimeGateway> realtimeProvider) {
    return new TableOrderViewModel_Factory(ordersProvider, realtimeProvider);
  }

  /**
   * Static path for callers that already have both dependencies resolved.
   */
  public static TableOrderViewModel newInstance(TableOrderRepository orders,
      RealtimeGateway realtime) {
    return new TableOrderViewModel(orders, realtime);
  }
}
