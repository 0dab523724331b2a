/*
 * Builds a RetrofitKitchenGateway from the ApiService held by apiProvider. The provider is read on
 * each get, never in the constructor.
 */
package ro.mirivio.staff.core.gateway;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.network.ApiService;

public final class RetrofitKitchenGateway_Factory implements Factory<RetrofitKitchenGateway> {
  private final Provider<ApiService> apiProvider;

  public RetrofitKitchenGateway_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RetrofitKitchenGateway get() {
    return newInstance(apiProvider.get());
  }

  public static RetrofitKitchenGateway_Factory create(Provider<ApiService> apiProvider) {
    return new RetrofitKitchenGateway_Factory(apiProvider);
  }

  /**
   * Direct construction path for callers that already have an ApiService; no caching, so each call
   * returns a new gateway.
   */
  public static RetrofitKitchenGateway newInstance(ApiService api) {
    return new RetrofitKitchenGateway(api);
  }
}
