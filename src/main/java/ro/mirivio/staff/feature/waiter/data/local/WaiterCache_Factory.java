/*
 * Builds WaiterCache for Dagger. Each get pulls a Context from contextProvider and hands it to the
 * WaiterCache constructor through newInstance.
 */
package ro.mirivio.staff.feature.waiter.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WaiterCache_Factory implements Factory<WaiterCache> {
  private final Provider<Context> contextProvider;

  public WaiterCache_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WaiterCache get() {
    return newInstance(contextProvider.get());
  }

  public static WaiterCache_Factory create(Provider<Context> contextProvider) {
    return new WaiterCache_Factory(contextProvider);
  }

  /**
   * Code that already holds a Context can use newInstance to build the cache without going through
   * a provider.
   */
  public static WaiterCache newInstance(Context context) {
    return new WaiterCache(context);
  }
}
