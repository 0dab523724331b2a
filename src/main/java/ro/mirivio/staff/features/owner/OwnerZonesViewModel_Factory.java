/*
 * Creates OwnerZonesViewModel objects for Dagger: get() requests an OwnerGateway from the provider
 * each time and passes it to newInstance, so every call returns a fresh view model.
 */
package ro.mirivio.staff.features.owner;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.gateway.OwnerGateway;

public final class OwnerZonesViewModel_Factory implements Factory<OwnerZonesViewModel> {
  private final Provider<OwnerGateway> gatewayProvider;

  public OwnerZonesViewModel_Factory(Provider<OwnerGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public OwnerZonesViewModel get() {
    return newInstance(gatewayProvider.get());
  }

  public static OwnerZonesViewModel_Factory create(Provider<OwnerGateway> gatewayProvider) {
    return new OwnerZonesViewModel_Factory(gatewayProvider);
  }

  /**
   * Direct path for building the view model when a gateway is already at hand.
   */
  public static OwnerZonesViewModel newInstance(OwnerGateway gateway) {
    return new OwnerZonesViewModel(gateway);
  }
}
