/*
 * Builds OspatarRepositoryImpl objects for Dagger's Factory interface: get() takes an ApiService
 * and a NotaCache from the two stored providers and passes them to newInstance, which calls the
 * constructor.
 */
package ro.mirivio.staff.feature.waiter.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.network.ApiService;
import ro.mirivio.staff.feature.waiter.data.local.NotaCache;

public final class OspatarRepositoryImpl_Factory implements Factory<OspatarRepositoryImpl> {
  /**
   * This provider is queried on every get() call; the factory keeps no repository of its own.
   */
  private final Provider<ApiService> apiProvider;

  private final Provider<NotaCache> cacheProvider;

  public OspatarRepositoryImpl_Factory(Provider<ApiService> apiProvider,
      Provider<NotaCache> cacheProvider) {
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OspatarRepositoryImpl get() {
    // Arguments are evaluated left to right, so the ApiService is fetched before the NotaCache,
    // and each call returns a fresh repository.
    return newInstance(apiProvider.get(), cacheProvider.get());
  }

  public static OspatarRepositoryImpl_Factory create(Provider<ApiService> apiProvider,
      Provider<NotaCache> cacheProvider) {
    return new OspatarRepositoryImpl_Factory(apiProvider, cacheProvider);
  }

  public static OspatarRepositoryImpl newInstance(ApiService api, NotaCache cache) {
    return new OspatarRepositoryImpl(api, cache);
  }
}
