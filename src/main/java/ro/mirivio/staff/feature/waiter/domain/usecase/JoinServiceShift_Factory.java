/*
 * Builds JoinServiceShift objects for Dagger's Factory interface by taking a WaiterRepository from
 * the stored provider on each get() and passing it to the constructor through newInstance.
 */
package ro.mirivio.staff.feature.waiter.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository;

public final class JoinServiceShift_Factory implements Factory<JoinServiceShift> {
  private final Provider<WaiterRepository> repoProvider;

  public JoinServiceShift_Factory(Provider<WaiterRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public JoinServiceShift get() {
    return newInstance(repoProvider.get());
  }

  public static JoinServiceShift_Factory create(Provider<WaiterRepository> repoProvider) {
    return new JoinServiceShift_Factory(repoProvider);
  }

  /**
   * This method skips the provider, so a caller holding a WaiterRepository can build the use case
   * directly.
   */
  public static JoinServiceShift newInstance(WaiterRepository repo) {
    return new JoinServiceShift(repo);
  }
}
