/*
 * Creates OwnerDeliveriesViewModel objects: get() pulls an OwnerGateway from the stored provider
 * each time and hands it to newInstance, so repeated get() calls never share a view model or reuse
 * a cached gateway lookup.
 */
package ro.mirivio.staff.features.owner;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.gateway.OwnerGateway;

public final class OwnerDeliveriesViewModel_Factory implements Factory<OwnerDeliveriesViewModel> {
  private final Provider<OwnerGateway> gatewayProvider;

  public OwnerDeliveriesViewModel_Factory(Provider<OwnerGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public OwnerDeliveriesViewModel get() {
    return newInstance(gatewayProvider.get());
  }

  public static OwnerDeliveriesViewModel_Factory create(Provider<OwnerGateway> gatewayProvider) {
    return new OwnerDeliveriesViewModel_Factory(gatewayProvider);
  }

  /**
   * Direct construction path for callers that already hold an OwnerGateway.
   */
  public static OwnerDeliveriesViewModel newInstance(OwnerGateway gateway) {
    return new OwnerDeliveriesViewModel(gateway);
  }
}
