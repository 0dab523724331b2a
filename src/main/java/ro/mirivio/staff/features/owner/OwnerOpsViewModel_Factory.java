/*
 * Constructs OwnerOpsViewModel objects: get() obtains an OwnerGateway from the stored provider
 * each time and hands it to newInstance, so every call builds a new view model.
 */
package ro.mirivio.staff.features.owner;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.gateway.OwnerGateway;

public final class OwnerOpsViewModel_Factory implements Factory<OwnerOpsViewModel> {
  private final Provider<OwnerGateway> gatewayProvider;

  public OwnerOpsViewModel_Factory(Provider<OwnerGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public OwnerOpsViewModel get() {
    return newInstance(gatewayProvider.get());
  }

  public static OwnerOpsViewModel_Factory create(Provider<OwnerGateway> gatewayProvider) {
    return new OwnerOpsViewModel_Factory(gatewayProvider);
  }

  /**
   * Static entry point that skips the provider when a gateway is already available.
   */
  public static OwnerOpsViewModel newInstance(OwnerGateway gateway) {
    return new OwnerOpsViewModel(gateway);
  }
}
