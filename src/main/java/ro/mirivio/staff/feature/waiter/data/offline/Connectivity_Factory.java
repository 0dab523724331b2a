/*
 * Builds Connectivity for Dagger from a Context taken from the provider on each get.
 * OspatarSync_Factory asks for this Connectivity type through its own provider.
 */
package ro.mirivio.staff.feature.waiter.data.offline;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Connectivity_Factory implements Factory<Connectivity> {
  private final Provider<Context> contextProvider;

  public Connectivity_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Connectivity get() {
    // The Context provider is queried only here, never in the constructor, so creating the factory
    // touches no Context.
    return newInstance(contextProvider.get());
  }

  public static Connectivity_Factory create(Provider<Context> contextProvider) {
    return new Connectivity_Factory(contextProvider);
  }

  public static Connectivity newInstance(Context context) {
    return new Connectivity(context);
  }
}
