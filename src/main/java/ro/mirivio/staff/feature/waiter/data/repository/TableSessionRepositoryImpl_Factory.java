/*
 * Builds TableSessionRepositoryImpl objects for Dagger's Factory interface, fetching an ApiService
 * from the stored provider on each get() and handing it to newInstance.
 */
package ro.mirivio.staff.feature.waiter.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.network.ApiService;

public final class TableSessionRepositoryImpl_Factory implements Factory<TableSessionRepositoryImpl> {
  private final Provider<ApiService> apiProvider;

  public TableSessionRepositoryImpl_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TableSessionRepositoryImpl get() {
    // Nothing is cached here, so every call constructs a new repository; whether the ApiService is
    // shared depends on what the provider returns.
    return newInstance(apiProvider.get());
  }

  public static TableSessionRepositoryImpl_Factory create(Provider<ApiService> apiProvider) {
    return new TableSessionRepositoryImpl_Factory(apiProvider);
  }

  public static TableSessionRepositoryImpl newInstance(ApiService api) {
    return new TableSessionRepositoryImpl(api);
  }
}
