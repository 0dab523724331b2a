/*
 * Produces a new CallerOverlay for each get, constructed from the Context that contextProvider
 * returns at that moment.
 */
package ro.mirivio.staff.core.calls;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallerOverlay_Factory implements Factory<CallerOverlay> {
  private final Provider<Context> contextProvider;

  public CallerOverlay_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CallerOverlay get() {
    return newInstance(contextProvider.get());
  }

  public static CallerOverlay_Factory create(Provider<Context> contextProvider) {
    return new CallerOverlay_Factory(contextProvider);
  }

  /**
   * Lets a caller that already holds a Context build the overlay without a provider.
   */
  public static CallerOverlay newInstance(Context context) {
    return new CallerOverlay(context);
  }
}
