/*
 * Creates AppVersionGate for Dagger. Each get takes an ApiService from the provider and passes it
 * to the constructor through newInstance.
 */
package ro.mirivio.staff.core.version;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.network.ApiService;

public final class AppVersionGate_Factory implements Factory<AppVersionGate> {
  private final Provider<ApiService> apiProvider;

  public AppVersionGate_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AppVersionGate get() {
    // The lookup happens on each get, so the factory itself never holds an ApiService.
    return newInstance(apiProvider.get());
  }

  public static AppVersionGate_Factory create(Provider<ApiService> apiProvider) {
    return new AppVersionGate_Factory(apiProvider);
  }

  public static AppVersionGate newInstance(ApiService api) {
    return new AppVersionGate(api);
  }
}
