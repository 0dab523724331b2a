/*
 * Builds a CallerNotifications from a Context read out of the single provider on each get. create
 * and the constructor only keep the provider, so no Context is fetched until get runs.
 */
package ro.mirivio.staff.core.calls;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallerNotifications_Factory implements Factory<CallerNotifications> {
  private final Provider<Context> contextProvider;

  public CallerNotifications_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CallerNotifications get() {
    return newInstance(contextProvider.get());
  }

  public static CallerNotifications_Factory create(Provider<Context> contextProvider) {
    return new CallerNotifications_Factory(contextProvider);
  }

  /**
   * Usable directly when a Context is already at hand; each call constructs a new instance.
   */
  public static CallerNotifications newInstance(Context context) {
    return new CallerNotifications(context);
  }
}
