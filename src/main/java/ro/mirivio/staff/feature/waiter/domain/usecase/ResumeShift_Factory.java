/*
 * Builds ResumeShift objects for Dagger's Factory interface, asking the stored provider for a
 * WaiterRepository on each get() and handing it to newInstance.
 */
package ro.mirivio.staff.feature.waiter.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository;

public final class ResumeShift_Factory implements Factory<ResumeShift> {
  private final Provider<WaiterRepository> repoProvider;

  public ResumeShift_Factory(Provider<WaiterRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ResumeShift get() {
    // No instance is cached, so each call constructs a new ResumeShift.
    return newInstance(repoProvider.get());
  }

  public static ResumeShift_Factory create(Provider<WaiterRepository> repoProvider) {
    return new ResumeShift_Factory(repoProvider);
  }

  public static ResumeShift newInstance(WaiterRepository repo) {
    return new ResumeShift(repo);
  }
}
