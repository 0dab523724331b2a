/*
 * Constructs BootstrapViewModel for Dagger from a SessionGateway provider and a LastRoute
 * provider. create() only keeps the providers. Each get() resolves both and passes them through
 * newInstance, so every call returns a new view model.
 */
package ro.mirivio.staff.features.bootstrap;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.gateway.SessionGateway;
import ro.mirivio.staff.core.session.LastRoute;

public final class BootstrapViewModel_Factory implements Factory<BootstrapViewModel> {
  private final Provider<SessionGateway> sessionProvider;

  private final Provider<LastRoute> lastRouteProvider;

  public BootstrapViewModel_Factory(Provider<SessionGateway> sessionProvider,
      Provider<LastRoute> lastRouteProvider) {
    this.sessionProvider = sessionProvider;
    this.lastRouteProvider = lastRouteProvider;
  }

  @Override
  public BootstrapViewModel get() {
    // Resolution happens per call, session before lastRoute, in the constructor's parameter order.
    return newInstance(sessionProvider.get(), lastRouteProvider.get());
  }

  public static BootstrapViewModel_Factory create(Provider<SessionGateway> sessionProvider,
      Provider<LastRoute> lastRouteProvider) {
    return new BootstrapViewModel_Factory(sessionProvider, lastRouteProvider);
  }

  /**
   * Static, so callers holding a session and a LastRoute can skip the providers.
   */
  public static BootstrapViewModel newInstance(SessionGateway session, LastRoute lastRoute) {
    return new BootstrapViewModel(session, lastRoute);
  }
}
