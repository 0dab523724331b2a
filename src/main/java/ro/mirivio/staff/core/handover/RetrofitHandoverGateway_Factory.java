/*
 * Builds a RetrofitHandoverGateway around a HandoverApi. get resolves the API provider and
 * newInstance passes the result to the gateway constructor, so every call yields a new gateway.
 */
package ro.mirivio.staff.core.handover;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetrofitHandoverGateway_Factory implements Factory<RetrofitHandoverGateway> {
  private final Provider<HandoverApi> apiProvider;

  public RetrofitHandoverGateway_Factory(Provider<HandoverApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RetrofitHandoverGateway get() {
    // The provider is resolved here rather than in the constructor, so no HandoverApi is requested
    // until the first gateway is.
    return newInstance(apiProvider.get());
  }

  public static RetrofitHandoverGateway_Factory create(Provider<HandoverApi> apiProvider) {
    return new RetrofitHandoverGateway_Factory(apiProvider);
  }

  public static RetrofitHandoverGateway newInstance(HandoverApi api) {
    return new RetrofitHandoverGateway(api);
  }
}
