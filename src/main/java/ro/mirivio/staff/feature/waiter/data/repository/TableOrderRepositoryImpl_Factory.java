/*
 * Builds TableOrderRepositoryImpl objects for Dagger's Factory interface, fetching an ApiService
 * from the stored provider on each get() and handing it to the constructor through newInstance.
 */
package ro.mirivio.staff.feature.waiter.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.network.ApiService;

public final class TableOrderRepositoryImpl_Factory implements Factory<TableOrderRepositoryImpl> {
  private final Provider<ApiService> apiProvider;

  public TableOrderRepositoryImpl_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TableOrderRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  /**
   * Does the same as the constructor and returns a new factory that holds the given provider.
   */
  public static TableOrderRepositoryImpl_Factory create(Provider<ApiService> apiProvider) {
    return new TableOrderRepositoryImpl_Factory(apiProvider);
  }

  public static TableOrderRepositoryImpl newInstance(ApiService api) {
    return new TableOrderRepositoryImpl(api);
  }
}
