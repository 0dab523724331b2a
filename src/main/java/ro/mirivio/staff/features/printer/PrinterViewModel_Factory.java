package ro.mirivio.staff.features.printer;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.printing.PrintServiceSupervisor;
import ro.mirivio.staff.core.printing.PrinterController;

/**
 * Factory class for creating instances of {@link PrinterViewModel}.
 */
public final class PrinterViewModel_Factory implements Factory<PrinterViewModel> {
  // Provider for the PrinterController
  private final Provider<PrinterController> controllerProvider;

  // Provider for the PrintServiceSupervisor
  private final Provider<PrintServiceSupervisor> printServiceProvider;

  /**
   * Constructor for the factory.
   *
   * @param controllerProvider   Provider for the PrinterController.
   * @param printServiceProvider Provider for the PrintServiceSupervisor.
   */
  public PrinterViewModel_Factory(Provider<PrinterController> controllerProvider,
      Provider<PrintServiceSupervisor> printServiceProvider) {
    // Both providers are stored unresolved. Nothing is created until get() runs.
    this.controllerProvider = controllerProvider;
    this.printServiceProvider = printServiceProvider;
  }

  /**
   * Returns a new instance of {@link PrinterViewModel}.
   *
   * @return A new instance of {@link PrinterViewModel}.
   */
  @Override
  public PrinterViewModel get() {
    // Both providers are asked on every call, controller first, then print service. If either
    // throws, no view model is built and nothing is cached.
    return newInstance(controllerProvider.get(), printServiceProvider.get());
  }

  /**
   * Create a new instance of {@link PrinterViewModel_Factory}.
   *
   * @param controllerProvider   Provider for the PrinterController.
   * @param printServiceProvider Provider for the PrintServiceSupervisor.
   * @return A new instance of {@link PrinterViewModel_Factory}.
   */
  public static PrinterViewModel_Factory create(Provider<PrinterController> controllerProvider,
      Provider<PrintServiceSupervisor> printServiceProvider) {
    // Only wraps the providers. Neither is resolved here, so this is cheap to call before the
    // dependencies can be created.
    return new PrinterViewModel_Factory(controllerProvider, printServiceProvider);
  }

  /**
   * Create a new instance of {@link PrinterViewModel}.
   *
   * @param controller The PrinterController.
   * @param service    The PrintServiceSupervisor.
   * @return A new instance of {@link PrinterViewModel}.
   */
  public static PrinterViewModel newInstance(PrinterController controller, PrintServiceSupervisor service) {
    // The argument order follows the PrinterViewModel constructor. The two types differ, so a swap
    // fails to compile rather than miswiring silently.
    return new PrinterViewModel(controller, service);
  }
}
