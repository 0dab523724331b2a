/*
 * Supplies RetrofitCourierSettlementGateway instances, each constructed from the ApiService that
 * apiProvider gives at the moment get runs.
 */
package ro.mirivio.staff.core.gateway;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.network.ApiService;

public final class RetrofitCourierSettlementGateway_Factory implements Factory<RetrofitCourierSettlementGateway> {
  private final Provider<ApiService> apiProvider;

  public RetrofitCourierSettlementGateway_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RetrofitCourierSettlementGateway get() {
    return newInstance(apiProvider.get());
  }

  public static RetrofitCourierSettlementGateway_Factory create(Provider<ApiService> apiProvider) {
    return new RetrofitCourierSettlementGateway_Factory(apiProvider);
  }

  /**
   * Each call returns a fresh gateway. Gateways made this way share an ApiService only if the
   * caller passes the same one.
   */
  public static RetrofitCourierSettlementGateway newInstance(ApiService api) {
    return new RetrofitCourierSettlementGateway(api);
  }
}
