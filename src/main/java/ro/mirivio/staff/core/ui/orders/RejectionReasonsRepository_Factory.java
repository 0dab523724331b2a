/*
 * Creates RejectionReasonsRepository for Dagger. Each get asks the gateway provider for a
 * RejectionReasonsGateway and hands it to the repository constructor through newInstance.
 * RejectReasonsViewModel_Factory asks for this repository type through its own provider.
 */
package ro.mirivio.staff.core.ui.orders;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.gateway.RejectionReasonsGateway;

public final class RejectionReasonsRepository_Factory implements Factory<RejectionReasonsRepository> {
  private final Provider<RejectionReasonsGateway> gatewayProvider;

  public RejectionReasonsRepository_Factory(
      Provider<RejectionReasonsGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public RejectionReasonsRepository get() {
    // The gateway provider is resolved here rather than in the constructor, so building the
    // factory creates no gateway.
    return newInstance(gatewayProvider.get());
  }

  public static RejectionReasonsRepository_Factory create(
      Provider<RejectionReasonsGateway> gatewayProvider) {
    return new RejectionReasonsRepository_Factory(gatewayProvider);
  }

  public static RejectionReasonsRepository newInstance(RejectionReasonsGateway gateway) {
    return new RejectionReasonsRepository(gateway);
  }
}
