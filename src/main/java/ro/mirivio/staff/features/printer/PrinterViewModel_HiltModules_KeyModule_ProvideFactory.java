/*
 * Supplies the map entry keyed to PrinterViewModel through KeyModule.provide, which always returns
 * true; get boxes that value, and create returns one shared stateless instance.
 */
package ro.mirivio.staff.features.printer;

import dagger.internal.Factory;

public final class PrinterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PrinterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PrinterViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building INSTANCE until create first reads it, relying on Java's class
   * initialization to do so once.
   */
  private static final class InstanceHolder {
    private static final PrinterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrinterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
