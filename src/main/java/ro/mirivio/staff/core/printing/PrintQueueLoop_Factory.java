/*
 * Assembles a PrintQueueLoop from a PrintQueueGateway, a Printer, a PrintDevice and a
 * CoroutineDispatcher. The constructor only stores the four providers. get resolves them in that
 * order and passes the results to newInstance, which calls the PrintQueueLoop constructor. The
 * dispatcher arrives as a plain dependency, so the graph's CoroutineDispatcher binding decides
 * which dispatcher the loop receives.
 */
package ro.mirivio.staff.core.printing;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ro.mirivio.staff.core.gateway.PrintQueueGateway;

public final class PrintQueueLoop_Factory implements Factory<PrintQueueLoop> {
  private final Provider<PrintQueueGateway> gatewayProvider;

  private final Provider<Printer> printerProvider;

  private final Provider<PrintDevice> deviceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public PrintQueueLoop_Factory(Provider<PrintQueueGateway> gatewayProvider,
      Provider<Printer> printerProvider, Provider<PrintDevice> deviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.gatewayProvider = gatewayProvider;
    this.printerProvider = printerProvider;
    this.deviceProvider = deviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PrintQueueLoop get() {
    // Resolution order matches the constructor parameters, and a provider that throws aborts the
    // call before any PrintQueueLoop is constructed.
    return newInstance(gatewayProvider.get(), printerProvider.get(), deviceProvider.get(), dispatcherProvider.get());
  }

  public static PrintQueueLoop_Factory create(Provider<PrintQueueGateway> gatewayProvider,
      Provider<Printer> printerProvider, Provider<PrintDevice> deviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PrintQueueLoop_Factory(gatewayProvider, printerProvider, deviceProvider, dispatcherProvider);
  }

  /**
   * Can be called directly with hand-built dependencies, such as a test dispatcher, bypassing the
   * providers entirely.
   */
  public static PrintQueueLoop newInstance(PrintQueueGateway gateway, Printer printer,
      PrintDevice device, CoroutineDispatcher dispatcher) {
    return new PrintQueueLoop(gateway, printer, device, dispatcher);
  }
}
