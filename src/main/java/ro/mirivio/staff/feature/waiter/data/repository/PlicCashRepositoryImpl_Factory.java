/*
 * Builds PlicCashRepositoryImpl objects for Dagger's Factory interface by fetching an ApiService
 * from the stored provider on each get() and passing it to newInstance.
 */
package ro.mirivio.staff.feature.waiter.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.network.ApiService;

public final class PlicCashRepositoryImpl_Factory implements Factory<PlicCashRepositoryImpl> {
  private final Provider<ApiService> apiProvider;

  public PlicCashRepositoryImpl_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PlicCashRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static PlicCashRepositoryImpl_Factory create(Provider<ApiService> apiProvider) {
    return new PlicCashRepositoryImpl_Factory(apiProvider);
  }

  /**
   * This method skips the provider, so a caller that already holds an ApiService can build the
   * repository directly.
   */
  public static PlicCashRepositoryImpl newInstance(ApiService api) {
    return new PlicCashRepositoryImpl(api);
  }
}
