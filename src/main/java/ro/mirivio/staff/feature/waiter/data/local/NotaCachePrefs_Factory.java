/*
 * Builds NotaCachePrefs for Dagger from an Android Context. get fetches the Context from the
 * stored provider, and newInstance passes it to the constructor.
 */
package ro.mirivio.staff.feature.waiter.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotaCachePrefs_Factory implements Factory<NotaCachePrefs> {
  private final Provider<Context> contextProvider;

  public NotaCachePrefs_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotaCachePrefs get() {
    // Which Context arrives here depends on the provider's binding, not on this factory.
    return newInstance(contextProvider.get());
  }

  public static NotaCachePrefs_Factory create(Provider<Context> contextProvider) {
    return new NotaCachePrefs_Factory(contextProvider);
  }

  public static NotaCachePrefs newInstance(Context context) {
    return new NotaCachePrefs(context);
  }
}
