/*
 * Builds OspatarOutboxPrefs for Dagger. get requests a Context from contextProvider, and
 * newInstance hands it to the OspatarOutboxPrefs constructor.
 */
package ro.mirivio.staff.feature.waiter.data.offline;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OspatarOutboxPrefs_Factory implements Factory<OspatarOutboxPrefs> {
  private final Provider<Context> contextProvider;

  public OspatarOutboxPrefs_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OspatarOutboxPrefs get() {
    return newInstance(contextProvider.get());
  }

  public static OspatarOutboxPrefs_Factory create(Provider<Context> contextProvider) {
    return new OspatarOutboxPrefs_Factory(contextProvider);
  }

  /**
   * Callers that already hold a Context can use newInstance to build the prefs object directly,
   * without a provider.
   */
  public static OspatarOutboxPrefs newInstance(Context context) {
    return new OspatarOutboxPrefs(context);
  }
}
