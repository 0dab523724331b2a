/*
 * Builds LoadWaiterFloor objects for Dagger's Factory interface, taking a WaiterRepository from
 * the stored provider on each get() and handing it to the constructor through newInstance.
 */
package ro.mirivio.staff.feature.waiter.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository;

public final class LoadWaiterFloor_Factory implements Factory<LoadWaiterFloor> {
  private final Provider<WaiterRepository> repoProvider;

  public LoadWaiterFloor_Factory(Provider<WaiterRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public LoadWaiterFloor get() {
    // The provider is asked again each time, so every call returns a new LoadWaiterFloor.
    return newInstance(repoProvider.get());
  }

  public static LoadWaiterFloor_Factory create(Provider<WaiterRepository> repoProvider) {
    return new LoadWaiterFloor_Factory(repoProvider);
  }

  public static LoadWaiterFloor newInstance(WaiterRepository repo) {
    return new LoadWaiterFloor(repo);
  }
}
