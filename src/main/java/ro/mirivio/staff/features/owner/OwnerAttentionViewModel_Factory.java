/*
 * Builds OwnerAttentionViewModel instances from an OwnerGateway provider: get() asks the stored
 * provider for a gateway on each call and passes it to newInstance, so every get() returns a new
 * view model.
 */
package ro.mirivio.staff.features.owner;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.gateway.OwnerGateway;

public final class OwnerAttentionViewModel_Factory implements Factory<OwnerAttentionViewModel> {
  private final Provider<OwnerGateway> gatewayProvider;

  public OwnerAttentionViewModel_Factory(Provider<OwnerGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public OwnerAttentionViewModel get() {
    return newInstance(gatewayProvider.get());
  }

  public static OwnerAttentionViewModel_Factory create(Provider<OwnerGateway> gatewayProvider) {
    return new OwnerAttentionViewModel_Factory(gatewayProvider);
  }

  /**
   * Static path for callers that already hold a gateway, skipping the provider lookup.
   */
  public static OwnerAttentionViewModel newInstance(OwnerGateway gateway) {
    return new OwnerAttentionViewModel(gateway);
  }
}
