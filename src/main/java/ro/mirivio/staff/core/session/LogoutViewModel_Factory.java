/*
 * Builds LogoutViewModel objects for Dagger, resolving the SessionLogout provider on each get()
 * and passing the result to the view model's constructor.
 */
package ro.mirivio.staff.core.session;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutViewModel_Factory implements Factory<LogoutViewModel> {
  private final Provider<SessionLogout> logoutProvider;

  public LogoutViewModel_Factory(Provider<SessionLogout> logoutProvider) {
    this.logoutProvider = logoutProvider;
  }

  @Override
  public LogoutViewModel get() {
    return newInstance(logoutProvider.get());
  }

  /**
   * Wraps the provider without resolving it, so no SessionLogout is created until get() runs.
   */
  public static LogoutViewModel_Factory create(Provider<SessionLogout> logoutProvider) {
    return new LogoutViewModel_Factory(logoutProvider);
  }

  public static LogoutViewModel newInstance(SessionLogout logout) {
    return new LogoutViewModel(logout);
  }
}
