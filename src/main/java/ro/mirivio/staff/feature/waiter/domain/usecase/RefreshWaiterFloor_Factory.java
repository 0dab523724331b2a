/*
 * Builds RefreshWaiterFloor objects for Dagger's Factory interface, taking a WaiterRepository from
 * the stored provider on each get() and passing it to newInstance.
 */
package ro.mirivio.staff.feature.waiter.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository;

public final class RefreshWaiterFloor_Factory implements Factory<RefreshWaiterFloor> {
  private final Provider<WaiterRepository> repoProvider;

  public RefreshWaiterFloor_Factory(Provider<WaiterRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public RefreshWaiterFloor get() {
    return newInstance(repoProvider.get());
  }

  public static RefreshWaiterFloor_Factory create(Provider<WaiterRepository> repoProvider) {
    return new RefreshWaiterFloor_Factory(repoProvider);
  }

  /**
   * This method skips the provider, so a caller holding a WaiterRepository can build the use case
   * directly.
   */
  public static RefreshWaiterFloor newInstance(WaiterRepository repo) {
    return new RefreshWaiterFloor(repo);
  }
}
