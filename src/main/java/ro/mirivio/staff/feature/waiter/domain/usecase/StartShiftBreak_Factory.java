/*
 * Builds StartShiftBreak objects for Dagger's Factory interface, asking the stored provider for a
 * WaiterRepository on each get() and handing it to newInstance.
 */
package ro.mirivio.staff.feature.waiter.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository;

public final class StartShiftBreak_Factory implements Factory<StartShiftBreak> {
  private final Provider<WaiterRepository> repoProvider;

  public StartShiftBreak_Factory(Provider<WaiterRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public StartShiftBreak get() {
    return newInstance(repoProvider.get());
  }

  /**
   * Does the same as the constructor and returns a new factory holding the given provider.
   */
  public static StartShiftBreak_Factory create(Provider<WaiterRepository> repoProvider) {
    return new StartShiftBreak_Factory(repoProvider);
  }

  public static StartShiftBreak newInstance(WaiterRepository repo) {
    return new StartShiftBreak(repo);
  }
}
