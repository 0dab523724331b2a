/*
 * Builds LoadWaiterBootstrap objects for Dagger's Factory interface, asking the stored provider
 * for a WaiterRepository on each get() and passing it to newInstance.
 */
package ro.mirivio.staff.feature.waiter.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository;

public final class LoadWaiterBootstrap_Factory implements Factory<LoadWaiterBootstrap> {
  /**
   * Stored without being checked for null; a null provider fails with a NullPointerException only
   * when get() runs.
   */
  private final Provider<WaiterRepository> repoProvider;

  public LoadWaiterBootstrap_Factory(Provider<WaiterRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public LoadWaiterBootstrap get() {
    return newInstance(repoProvider.get());
  }

  public static LoadWaiterBootstrap_Factory create(Provider<WaiterRepository> repoProvider) {
    return new LoadWaiterBootstrap_Factory(repoProvider);
  }

  public static LoadWaiterBootstrap newInstance(WaiterRepository repo) {
    return new LoadWaiterBootstrap(repo);
  }
}
