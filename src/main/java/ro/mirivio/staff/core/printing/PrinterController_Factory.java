/*
 * Builds a PrinterController from a PrinterTransport and a PrinterStore. get resolves both
 * providers and newInstance calls the constructor with them, creating one controller per call.
 */
package ro.mirivio.staff.core.printing;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrinterController_Factory implements Factory<PrinterController> {
  private final Provider<PrinterTransport> transportProvider;

  private final Provider<PrinterStore> storeProvider;

  public PrinterController_Factory(Provider<PrinterTransport> transportProvider,
      Provider<PrinterStore> storeProvider) {
    this.transportProvider = transportProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public PrinterController get() {
    // The transport is requested through the PrinterTransport type, so the graph's binding decides
    // which concrete transport the controller gets.
    return newInstance(transportProvider.get(), storeProvider.get());
  }

  public static PrinterController_Factory create(Provider<PrinterTransport> transportProvider,
      Provider<PrinterStore> storeProvider) {
    return new PrinterController_Factory(transportProvider, storeProvider);
  }

  /**
   * Lets callers pass any PrinterTransport and PrinterStore directly, bypassing the providers.
   */
  public static PrinterController newInstance(PrinterTransport transport, PrinterStore store) {
    return new PrinterController(transport, store);
  }
}
