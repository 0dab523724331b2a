/*
 * Creates BluetoothPrinterTransport objects from an Android Context. get resolves the context
 * provider and newInstance hands the Context to the constructor, yielding a new transport on every
 * call.
 */
package ro.mirivio.staff.core.printing;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothPrinterTransport_Factory implements Factory<BluetoothPrinterTransport> {
  private final Provider<Context> contextProvider;

  public BluetoothPrinterTransport_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothPrinterTransport get() {
    // The factory adds no caching, so callers that need one shared transport must receive it
    // through a scoped binding.
    return newInstance(contextProvider.get());
  }

  public static BluetoothPrinterTransport_Factory create(Provider<Context> contextProvider) {
    return new BluetoothPrinterTransport_Factory(contextProvider);
  }

  public static BluetoothPrinterTransport newInstance(Context context) {
    return new BluetoothPrinterTransport(context);
  }
}
