/*
 * Creates RetrofitOperatorOrdersGateway objects over an ApiService. Only the provider is stored,
 * and it is consulted again on every get.
 */
package ro.mirivio.staff.core.gateway;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.network.ApiService;

public final class RetrofitOperatorOrdersGateway_Factory implements Factory<RetrofitOperatorOrdersGateway> {
  private final Provider<ApiService> apiProvider;

  public RetrofitOperatorOrdersGateway_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RetrofitOperatorOrdersGateway get() {
    return newInstance(apiProvider.get());
  }

  public static RetrofitOperatorOrdersGateway_Factory create(Provider<ApiService> apiProvider) {
    return new RetrofitOperatorOrdersGateway_Factory(apiProvider);
  }

  /**
   * Returns a new gateway each time, even for the same ApiService; any single shared gateway has
   * to come from the caller's scoping.
   */
  public static RetrofitOperatorOrdersGateway newInstance(ApiService api) {
    return new RetrofitOperatorOrdersGateway(api);
  }
}
