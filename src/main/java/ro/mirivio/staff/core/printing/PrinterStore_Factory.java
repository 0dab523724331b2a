/*
 * Creates PrinterStore objects from an Android Context: get resolves the context provider and
 * newInstance passes the Context to the PrinterStore constructor.
 */
package ro.mirivio.staff.core.printing;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrinterStore_Factory implements Factory<PrinterStore> {
  private final Provider<Context> contextProvider;

  public PrinterStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrinterStore get() {
    // Each call builds a new store, so sharing one store across callers needs a scoped binding.
    return newInstance(contextProvider.get());
  }

  public static PrinterStore_Factory create(Provider<Context> contextProvider) {
    return new PrinterStore_Factory(contextProvider);
  }

  public static PrinterStore newInstance(Context context) {
    return new PrinterStore(context);
  }
}
