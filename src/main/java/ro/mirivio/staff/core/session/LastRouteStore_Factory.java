/*
 * Supplies LastRouteStore instances to Dagger, each constructed with the Android Context that the
 * provider returns at get() time.
 */
package ro.mirivio.staff.core.session;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LastRouteStore_Factory implements Factory<LastRouteStore> {
  private final Provider<Context> contextProvider;

  public LastRouteStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LastRouteStore get() {
    return newInstance(contextProvider.get());
  }

  public static LastRouteStore_Factory create(Provider<Context> contextProvider) {
    return new LastRouteStore_Factory(contextProvider);
  }

  /**
   * Calls the constructor directly, and the caller must supply the Context.
   */
  public static LastRouteStore newInstance(Context context) {
    return new LastRouteStore(context);
  }
}
