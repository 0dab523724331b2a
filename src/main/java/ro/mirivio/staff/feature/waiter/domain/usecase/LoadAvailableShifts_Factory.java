/*
 * Builds LoadAvailableShifts objects for Dagger's Factory interface, asking the stored provider
 * for a WaiterRepository on each get() and passing it to the constructor through newInstance.
 */
package ro.mirivio.staff.feature.waiter.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository;

public final class LoadAvailableShifts_Factory implements Factory<LoadAvailableShifts> {
  private final Provider<WaiterRepository> repoProvider;

  public LoadAvailableShifts_Factory(Provider<WaiterRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public LoadAvailableShifts get() {
    return newInstance(repoProvider.get());
  }

  /**
   * Does the same as the constructor and returns a new factory holding the given provider.
   */
  public static LoadAvailableShifts_Factory create(Provider<WaiterRepository> repoProvider) {
    return new LoadAvailableShifts_Factory(repoProvider);
  }

  public static LoadAvailableShifts newInstance(WaiterRepository repo) {
    return new LoadAvailableShifts(repo);
  }
}
