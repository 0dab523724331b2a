/*
 * Builds RetrofitRejectionReasonsGateway instances over an ApiService. create stores apiProvider,
 * and get reads it afresh every time it runs.
 */
package ro.mirivio.staff.core.gateway;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.network.ApiService;

public final class RetrofitRejectionReasonsGateway_Factory implements Factory<RetrofitRejectionReasonsGateway> {
  private final Provider<ApiService> apiProvider;

  public RetrofitRejectionReasonsGateway_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RetrofitRejectionReasonsGateway get() {
    return newInstance(apiProvider.get());
  }

  public static RetrofitRejectionReasonsGateway_Factory create(Provider<ApiService> apiProvider) {
    return new RetrofitRejectionReasonsGateway_Factory(apiProvider);
  }

  /**
   * Takes the service directly and calls the RetrofitRejectionReasonsGateway constructor, so
   * callers with an ApiService in hand can skip the provider.
   */
  public static RetrofitRejectionReasonsGateway newInstance(ApiService api) {
    return new RetrofitRejectionReasonsGateway(api);
  }
}
