/*
 * Builds WaiterRepositoryImpl objects for Dagger's Factory interface: get() pulls an ApiService
 * and a WaiterCache from the two stored providers and passes them to newInstance, which calls the
 * constructor.
 */
package ro.mirivio.staff.feature.waiter.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.network.ApiService;
import ro.mirivio.staff.feature.waiter.data.local.WaiterCache;

public final class WaiterRepositoryImpl_Factory implements Factory<WaiterRepositoryImpl> {
  private final Provider<ApiService> apiProvider;

  /**
   * Like apiProvider, this provider is held unresolved and is only queried inside get().
   */
  private final Provider<WaiterCache> cacheProvider;

  public WaiterRepositoryImpl_Factory(Provider<ApiService> apiProvider,
      Provider<WaiterCache> cacheProvider) {
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public WaiterRepositoryImpl get() {
    // The ApiService is fetched first and the WaiterCache second, and a new repository is built on
    // each call.
    return newInstance(apiProvider.get(), cacheProvider.get());
  }

  public static WaiterRepositoryImpl_Factory create(Provider<ApiService> apiProvider,
      Provider<WaiterCache> cacheProvider) {
    return new WaiterRepositoryImpl_Factory(apiProvider, cacheProvider);
  }

  public static WaiterRepositoryImpl newInstance(ApiService api, WaiterCache cache) {
    return new WaiterRepositoryImpl(api, cache);
  }
}
