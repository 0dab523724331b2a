/*
 * Makes OwnerPeakViewModel objects for Dagger: each get() asks the provider for an OwnerGateway
 * and passes it to newInstance, so no two calls return the same view model.
 */
package ro.mirivio.staff.features.owner;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.gateway.OwnerGateway;

public final class OwnerPeakViewModel_Factory implements Factory<OwnerPeakViewModel> {
  private final Provider<OwnerGateway> gatewayProvider;

  public OwnerPeakViewModel_Factory(Provider<OwnerGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public OwnerPeakViewModel get() {
    return newInstance(gatewayProvider.get());
  }

  public static OwnerPeakViewModel_Factory create(Provider<OwnerGateway> gatewayProvider) {
    return new OwnerPeakViewModel_Factory(gatewayProvider);
  }

  /**
   * Builds the view model directly from a gateway the caller already has.
   */
  public static OwnerPeakViewModel newInstance(OwnerGateway gateway) {
    return new OwnerPeakViewModel(gateway);
  }
}
