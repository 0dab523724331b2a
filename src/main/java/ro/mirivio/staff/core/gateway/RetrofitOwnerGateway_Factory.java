/*
 * Turns the ApiService from apiProvider into a new RetrofitOwnerGateway whenever get is called.
 */
package ro.mirivio.staff.core.gateway;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.network.ApiService;

public final class RetrofitOwnerGateway_Factory implements Factory<RetrofitOwnerGateway> {
  private final Provider<ApiService> apiProvider;

  public RetrofitOwnerGateway_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RetrofitOwnerGateway get() {
    return newInstance(apiProvider.get());
  }

  public static RetrofitOwnerGateway_Factory create(Provider<ApiService> apiProvider) {
    return new RetrofitOwnerGateway_Factory(apiProvider);
  }

  /**
   * Static construction path that takes the service directly and performs no checks before calling
   * the constructor.
   */
  public static RetrofitOwnerGateway newInstance(ApiService api) {
    return new RetrofitOwnerGateway(api);
  }
}
