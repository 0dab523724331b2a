/*
 * Builds TableBillRepositoryImpl objects for Dagger's Factory interface: get() takes an ApiService
 * and a NotaCache from the two providers and passes them, in that order, to the constructor
 * through newInstance.
 */
package ro.mirivio.staff.feature.waiter.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.network.ApiService;
import ro.mirivio.staff.feature.waiter.data.local.NotaCache;

public final class TableBillRepositoryImpl_Factory implements Factory<TableBillRepositoryImpl> {
  private final Provider<ApiService> apiProvider;

  private final Provider<NotaCache> cacheProvider;

  /**
   * Stores the providers without calling them or checking them for null; a null provider fails
   * with a NullPointerException only when get() runs.
   */
  public TableBillRepositoryImpl_Factory(Provider<ApiService> apiProvider,
      Provider<NotaCache> cacheProvider) {
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public TableBillRepositoryImpl get() {
    // Both providers are asked again on every call, so each get() returns a new repository
    // instance.
    return newInstance(apiProvider.get(), cacheProvider.get());
  }

  public static TableBillRepositoryImpl_Factory create(Provider<ApiService> apiProvider,
      Provider<NotaCache> cacheProvider) {
    return new TableBillRepositoryImpl_Factory(apiProvider, cacheProvider);
  }

  public static TableBillRepositoryImpl newInstance(ApiService api, NotaCache cache) {
    return new TableBillRepositoryImpl(api, cache);
  }
}
