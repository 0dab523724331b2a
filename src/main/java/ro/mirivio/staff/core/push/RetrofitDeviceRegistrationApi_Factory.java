/*
 * Supplies RetrofitDeviceRegistrationApi instances to Dagger, each wrapping the ApiService that
 * the provider returns when get() is called.
 */
package ro.mirivio.staff.core.push;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.network.ApiService;

public final class RetrofitDeviceRegistrationApi_Factory implements Factory<RetrofitDeviceRegistrationApi> {
  private final Provider<ApiService> apiProvider;

  public RetrofitDeviceRegistrationApi_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RetrofitDeviceRegistrationApi get() {
    return newInstance(apiProvider.get());
  }

  public static RetrofitDeviceRegistrationApi_Factory create(Provider<ApiService> apiProvider) {
    return new RetrofitDeviceRegistrationApi_Factory(apiProvider);
  }

  /**
   * Static entry point usable without a factory object; it calls the constructor directly with the
   * given ApiService.
   */
  public static RetrofitDeviceRegistrationApi newInstance(ApiService api) {
    return new RetrofitDeviceRegistrationApi(api);
  }
}
