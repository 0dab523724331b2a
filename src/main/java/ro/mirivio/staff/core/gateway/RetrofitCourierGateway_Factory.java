/*
 * Creates a RetrofitCourierGateway over an ApiService. The service is looked up from apiProvider
 * on each get call, not when the factory is made.
 */
package ro.mirivio.staff.core.gateway;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.network.ApiService;

public final class RetrofitCourierGateway_Factory implements Factory<RetrofitCourierGateway> {
  private final Provider<ApiService> apiProvider;

  public RetrofitCourierGateway_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RetrofitCourierGateway get() {
    return newInstance(apiProvider.get());
  }

  public static RetrofitCourierGateway_Factory create(Provider<ApiService> apiProvider) {
    return new RetrofitCourierGateway_Factory(apiProvider);
  }

  /**
   * Static entry point that bypasses the provider and builds a new gateway from the given
   * ApiService.
   */
  public static RetrofitCourierGateway newInstance(ApiService api) {
    return new RetrofitCourierGateway(api);
  }
}
