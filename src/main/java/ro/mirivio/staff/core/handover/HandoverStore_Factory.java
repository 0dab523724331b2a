/*
 * Creates a new HandoverStore on each call: get asks the context provider for a Context, and
 * newInstance passes it to the HandoverStore constructor.
 */
package ro.mirivio.staff.core.handover;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandoverStore_Factory implements Factory<HandoverStore> {
  private final Provider<Context> contextProvider;

  public HandoverStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HandoverStore get() {
    // The binding behind contextProvider decides which Context arrives; this factory does not
    // choose.
    return newInstance(contextProvider.get());
  }

  public static HandoverStore_Factory create(Provider<Context> contextProvider) {
    return new HandoverStore_Factory(contextProvider);
  }

  public static HandoverStore newInstance(Context context) {
    return new HandoverStore(context);
  }
}
