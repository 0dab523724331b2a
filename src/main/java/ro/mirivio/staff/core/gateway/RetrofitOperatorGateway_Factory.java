/*
 * Produces a RetrofitOperatorGateway for each get, passing it the ApiService that apiProvider
 * resolves at that moment.
 */
package ro.mirivio.staff.core.gateway;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.network.ApiService;

public final class RetrofitOperatorGateway_Factory implements Factory<RetrofitOperatorGateway> {
  private final Provider<ApiService> apiProvider;

  public RetrofitOperatorGateway_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RetrofitOperatorGateway get() {
    return newInstance(apiProvider.get());
  }

  public static RetrofitOperatorGateway_Factory create(Provider<ApiService> apiProvider) {
    return new RetrofitOperatorGateway_Factory(apiProvider);
  }

  /**
   * Usable without a factory instance; it simply calls the RetrofitOperatorGateway constructor
   * with the given service.
   */
  public static RetrofitOperatorGateway newInstance(ApiService api) {
    return new RetrofitOperatorGateway(api);
  }
}
