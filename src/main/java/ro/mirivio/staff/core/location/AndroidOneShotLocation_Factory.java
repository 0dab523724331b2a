/*
 * Creates an AndroidOneShotLocation from an Android Context supplied by a provider. get resolves
 * the Context and hands it to newInstance, which calls the constructor once per request.
 */
package ro.mirivio.staff.core.location;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidOneShotLocation_Factory implements Factory<AndroidOneShotLocation> {
  private final Provider<Context> contextProvider;

  public AndroidOneShotLocation_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidOneShotLocation get() {
    // Each call returns a new AndroidOneShotLocation; any sharing across callers has to come from
    // how this factory is wrapped.
    return newInstance(contextProvider.get());
  }

  public static AndroidOneShotLocation_Factory create(Provider<Context> contextProvider) {
    return new AndroidOneShotLocation_Factory(contextProvider);
  }

  public static AndroidOneShotLocation newInstance(Context context) {
    return new AndroidOneShotLocation(context);
  }
}
