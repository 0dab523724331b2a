/*
 * Builds SelectWaiterLocation objects for Dagger's Factory interface, taking a WaiterRepository
 * from the stored provider on each get() and passing it to the constructor through newInstance.
 */
package ro.mirivio.staff.feature.waiter.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository;

public final class SelectWaiterLocation_Factory implements Factory<SelectWaiterLocation> {
  private final Provider<WaiterRepository> repoProvider;

  public SelectWaiterLocation_Factory(Provider<WaiterRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SelectWaiterLocation get() {
    // Whether repeated calls share one repository depends on what the provider returns; the use
    // case itself is always new.
    return newInstance(repoProvider.get());
  }

  public static SelectWaiterLocation_Factory create(Provider<WaiterRepository> repoProvider) {
    return new SelectWaiterLocation_Factory(repoProvider);
  }

  public static SelectWaiterLocation newInstance(WaiterRepository repo) {
    return new SelectWaiterLocation(repo);
  }
}
