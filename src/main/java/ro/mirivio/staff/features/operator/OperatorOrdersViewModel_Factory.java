/*
 * Creates OperatorOrdersViewModel from a single OperatorOrdersGateway. The stored provider is
 * resolved on each get(), and newInstance performs the construction, so every get() returns a
 * distinct view model.
 */
package ro.mirivio.staff.features.operator;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.gateway.OperatorOrdersGateway;

public final class OperatorOrdersViewModel_Factory implements Factory<OperatorOrdersViewModel> {
  private final Provider<OperatorOrdersGateway> gatewayProvider;

  public OperatorOrdersViewModel_Factory(Provider<OperatorOrdersGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public OperatorOrdersViewModel get() {
    return newInstance(gatewayProvider.get());
  }

  public static OperatorOrdersViewModel_Factory create(
      Provider<OperatorOrdersGateway> gatewayProvider) {
    return new OperatorOrdersViewModel_Factory(gatewayProvider);
  }

  public static OperatorOrdersViewModel newInstance(OperatorOrdersGateway gateway) {
    // Usable directly when a gateway instance is already at hand.
    return new OperatorOrdersViewModel(gateway);
  }
}
