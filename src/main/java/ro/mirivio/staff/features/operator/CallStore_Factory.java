/*
 * Produces CallStore instances from an Android Context. get() resolves the context provider and
 * passes the result to newInstance, so each get() builds a new CallStore.
 */
package ro.mirivio.staff.features.operator;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallStore_Factory implements Factory<CallStore> {
  private final Provider<Context> contextProvider;

  public CallStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CallStore get() {
    // The Context is looked up only here, at construction time, not when the factory is created.
    return newInstance(contextProvider.get());
  }

  public static CallStore_Factory create(Provider<Context> contextProvider) {
    return new CallStore_Factory(contextProvider);
  }

  public static CallStore newInstance(Context context) {
    return new CallStore(context);
  }
}
