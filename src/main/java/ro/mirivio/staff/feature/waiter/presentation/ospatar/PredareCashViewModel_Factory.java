/*
 * Creates PredareCashViewModel from one PlicCashRepository provider, resolving it in get() and
 * constructing a new view model through newInstance.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.feature.waiter.domain.repository.PlicCashRepository;

public final class PredareCashViewModel_Factory implements Factory<PredareCashViewModel> {
  private final Provider<PlicCashRepository> plicProvider;

  public PredareCashViewModel_Factory(Provider<PlicCashRepository> plicProvider) {
    this.plicProvider = plicProvider;
  }

  /**
   * The provider is asked on each call, so the repository is not cached by this factory.
   */
  @Override
  public PredareCashViewModel get() {
    return newInstance(plicProvider.get());
  }

  public static PredareCashViewModel_Factory create(Provider<PlicCashRepository> plicProvider) {
    return new PredareCashViewModel_Factory(plicProvider);
  }

  public static PredareCashViewModel newInstance(PlicCashRepository plic) {
    return new PredareCashViewModel(plic);
  }
}
