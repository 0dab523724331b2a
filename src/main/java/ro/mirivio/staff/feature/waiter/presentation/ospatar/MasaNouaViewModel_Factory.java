/*
 * Creates MasaNouaViewModel from a single table-session repository provider. get() resolves that
 * provider on each call and builds a new view model through newInstance.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.feature.waiter.domain.repository.TableSessionRepository;

public final class MasaNouaViewModel_Factory implements Factory<MasaNouaViewModel> {
  private final Provider<TableSessionRepository> sessionsProvider;

  public MasaNouaViewModel_Factory(Provider<TableSessionRepository> sessionsProvider) {
    this.sessionsProvider = sessionsProvider;
  }

  /**
   * The repository is fetched per call, not cached here, so every view model gets whatever the
   * provider returns at that moment.
   */
  @Override
  public MasaNouaViewModel get() {
    return newInstance(sessionsProvider.get());
  }

  public static MasaNouaViewModel_Factory create(
      Provider<TableSessionRepository> sessionsProvider) {
    return new MasaNouaViewModel_Factory(sessionsProvider);
  }

  public static MasaNouaViewModel newInstance(TableSessionRepository sessions) {
    return new MasaNouaViewModel(sessions);
  }
}
