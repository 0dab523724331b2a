/*
 * Builds ShellViewModel objects for Dagger, taking the SessionGateway from its provider each time
 * get() is called and passing it to the constructor.
 */
package ro.mirivio.staff.core.session;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.gateway.SessionGateway;

public final class ShellViewModel_Factory implements Factory<ShellViewModel> {
  private final Provider<SessionGateway> sessionProvider;

  public ShellViewModel_Factory(Provider<SessionGateway> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ShellViewModel get() {
    return newInstance(sessionProvider.get());
  }

  public static ShellViewModel_Factory create(Provider<SessionGateway> sessionProvider) {
    return new ShellViewModel_Factory(sessionProvider);
  }

  /**
   * Constructs directly from a SessionGateway already in hand, with no provider lookup.
   */
  public static ShellViewModel newInstance(SessionGateway session) {
    return new ShellViewModel(session);
  }
}
