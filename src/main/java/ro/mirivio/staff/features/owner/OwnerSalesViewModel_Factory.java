/*
 * Builds OwnerSalesViewModel instances: get() draws an OwnerGateway from the stored provider on
 * each call and hands it to newInstance, which creates a new view model every time.
 */
package ro.mirivio.staff.features.owner;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.gateway.OwnerGateway;

public final class OwnerSalesViewModel_Factory implements Factory<OwnerSalesViewModel> {
  private final Provider<OwnerGateway> gatewayProvider;

  public OwnerSalesViewModel_Factory(Provider<OwnerGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public OwnerSalesViewModel get() {
    return newInstance(gatewayProvider.get());
  }

  public static OwnerSalesViewModel_Factory create(Provider<OwnerGateway> gatewayProvider) {
    return new OwnerSalesViewModel_Factory(gatewayProvider);
  }

  /**
   * Static constructor path that takes the gateway directly instead of a provider.
   */
  public static OwnerSalesViewModel newInstance(OwnerGateway gateway) {
    return new OwnerSalesViewModel(gateway);
  }
}
