/*
 * Supplies TableSessionViewModel objects from a session repository, a LastRoute and a
 * SavedStateHandle, all held as Providers. get() resolves the three in declaration order and hands
 * them to newInstance, so each request builds a new view model with whatever handle the provider
 * yields at that moment.
 */
package ro.mirivio.staff.feature.waiter.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.session.LastRoute;
import ro.mirivio.staff.feature.waiter.domain.repository.TableSessionRepository;

public final class TableSessionViewModel_Factory implements Factory<TableSessionViewModel> {
  private final Provider<TableSessionRepository> sessionsProvider;

  private final Provider<LastRoute> lastRouteProvider;

  /**
   * Kept as a Provider rather than an instance, so the handle is obtained on each get() instead of
   * being fixed when this factory is created.
   */
  private final Provider<SavedStateHandle> savedStateProvider;

  public TableSessionViewModel_Factory(Provider<TableSessionRepository> sessionsProvider,
      Provider<LastRoute> lastRouteProvider, Provider<SavedStateHandle> savedStateProvider) {
    this.sessionsProvider = sessionsProvider;
    this.lastRouteProvider = lastRouteProvider;
    this.savedStateProvider = savedStateProvider;
  }

  @Override
  public TableSessionViewModel get() {
    return newInstance(sessionsProvider.get(), lastRouteProvider.get(), savedStateProvider.get());
  }

  public static TableSessionViewModel_Factory create(
      Provider<TableSessionRepository> sessionsProvider, Provider<LastRoute> lastRouteProvider,
      Provider<SavedStateHandle> savedStateProvider) {
    return new TableSessionViewModel_Factory(sessionsProvider, lastRouteProvider, savedStateProvider);
  }

  /**
   * Arguments are passed positionally in the TableSessionViewModel constructor's order.
   */
  public static TableSessionViewModel newInstance(TableSessionRepository sessions,
      LastRoute lastRoute, SavedStateHandle savedState) {
    return new TableSessionViewModel(sessions, lastRoute, savedState);
  }
}
