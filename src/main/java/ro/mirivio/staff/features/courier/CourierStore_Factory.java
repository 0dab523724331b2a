/*
 * Builds a CourierStore for Dagger from a Context provider. get() resolves the Context on each
 * call and constructs a new store through newInstance; any scoping is left to Dagger's component.
 */
package ro.mirivio.staff.features.courier;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourierStore_Factory implements Factory<CourierStore> {
  private final Provider<Context> contextProvider;

  public CourierStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CourierStore get() {
    // The Context is fetched per call rather than held, so the factory keeps only the provider.
    return newInstance(contextProvider.get());
  }

  public static CourierStore_Factory create(Provider<Context> contextProvider) {
    return new CourierStore_Factory(contextProvider);
  }

  public static CourierStore newInstance(Context context) {
    return new CourierStore(context);
  }
}
