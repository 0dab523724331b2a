/*
 * Builds LeaveShift objects for Dagger's Factory interface, asking the stored provider for a
 * WaiterRepository on each get() and handing it to newInstance.
 */
package ro.mirivio.staff.feature.waiter.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository;

public final class LeaveShift_Factory implements Factory<LeaveShift> {
  private final Provider<WaiterRepository> repoProvider;

  public LeaveShift_Factory(Provider<WaiterRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public LeaveShift get() {
    // Each call constructs a new LeaveShift; the factory itself caches nothing.
    return newInstance(repoProvider.get());
  }

  public static LeaveShift_Factory create(Provider<WaiterRepository> repoProvider) {
    return new LeaveShift_Factory(repoProvider);
  }

  public static LeaveShift newInstance(WaiterRepository repo) {
    return new LeaveShift(repo);
  }
}
