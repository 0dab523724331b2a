/*
 * Produces a RetrofitCourierCashGateway bound to the ApiService that apiProvider returns when get
 * is called.
 */
package ro.mirivio.staff.core.gateway;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.network.ApiService;

public final class RetrofitCourierCashGateway_Factory implements Factory<RetrofitCourierCashGateway> {
  private final Provider<ApiService> apiProvider;

  public RetrofitCourierCashGateway_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * Resolution waits until this call; create and the constructor only hold the provider, so
   * building the factory never touches ApiService.
   */
  @Override
  public RetrofitCourierCashGateway get() {
    return newInstance(apiProvider.get());
  }

  public static RetrofitCourierCashGateway_Factory create(Provider<ApiService> apiProvider) {
    return new RetrofitCourierCashGateway_Factory(apiProvider);
  }

  public static RetrofitCourierCashGateway newInstance(ApiService api) {
    return new RetrofitCourierCashGateway(api);
  }
}
