/*
 * Supplies a RetrofitPrintQueueGateway built from the ApiService resolved through apiProvider on
 * each get call.
 */
package ro.mirivio.staff.core.gateway;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.network.ApiService;

public final class RetrofitPrintQueueGateway_Factory implements Factory<RetrofitPrintQueueGateway> {
  private final Provider<ApiService> apiProvider;

  public RetrofitPrintQueueGateway_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RetrofitPrintQueueGateway get() {
    return newInstance(apiProvider.get());
  }

  public static RetrofitPrintQueueGateway_Factory create(Provider<ApiService> apiProvider) {
    return new RetrofitPrintQueueGateway_Factory(apiProvider);
  }

  /**
   * Each invocation yields a distinct gateway instance, so reusing one requires the caller or
   * scope to keep it.
   */
  public static RetrofitPrintQueueGateway newInstance(ApiService api) {
    return new RetrofitPrintQueueGateway(api);
  }
}
