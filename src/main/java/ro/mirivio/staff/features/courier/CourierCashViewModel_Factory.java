/*
 * Builds CourierCashViewModel for Dagger from a CourierCashGateway provider and a CourierCashStore
 * provider. create() only stores the providers. Each get() resolves both and passes them through
 * newInstance to the constructor, yielding a fresh view model per call.
 */
package ro.mirivio.staff.features.courier;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.gateway.CourierCashGateway;
import ro.mirivio.staff.core.gateway.CourierCashStore;

public final class CourierCashViewModel_Factory implements Factory<CourierCashViewModel> {
  private final Provider<CourierCashGateway> gatewayProvider;

  private final Provider<CourierCashStore> storeProvider;

  public CourierCashViewModel_Factory(Provider<CourierCashGateway> gatewayProvider,
      Provider<CourierCashStore> storeProvider) {
    this.gatewayProvider = gatewayProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public CourierCashViewModel get() {
    // Asked per call, gateway first then store, so each view model gets the instances the
    // providers return at that moment.
    return newInstance(gatewayProvider.get(), storeProvider.get());
  }

  public static CourierCashViewModel_Factory create(Provider<CourierCashGateway> gatewayProvider,
      Provider<CourierCashStore> storeProvider) {
    return new CourierCashViewModel_Factory(gatewayProvider, storeProvider);
  }

  /**
   * Static, so code holding a gateway and a store can build the view model without going through
   * providers.
   */
  public static CourierCashViewModel newInstance(CourierCashGateway gateway,
      CourierCashStore store) {
    return new CourierCashViewModel(gateway, store);
  }
}
