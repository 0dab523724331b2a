/*
 * Produces OwnerHomeViewModel objects for Dagger: get() fetches an OwnerGateway from the provider
 * on every call and passes it to newInstance, which constructs a fresh view model.
 */
package ro.mirivio.staff.features.owner;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.gateway.OwnerGateway;

public final class OwnerHomeViewModel_Factory implements Factory<OwnerHomeViewModel> {
  private final Provider<OwnerGateway> gatewayProvider;

  public OwnerHomeViewModel_Factory(Provider<OwnerGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public OwnerHomeViewModel get() {
    return newInstance(gatewayProvider.get());
  }

  public static OwnerHomeViewModel_Factory create(Provider<OwnerGateway> gatewayProvider) {
    return new OwnerHomeViewModel_Factory(gatewayProvider);
  }

  /**
   * Lets callers with a gateway already in hand build the view model without a provider.
   */
  public static OwnerHomeViewModel newInstance(OwnerGateway gateway) {
    return new OwnerHomeViewModel(gateway);
  }
}
