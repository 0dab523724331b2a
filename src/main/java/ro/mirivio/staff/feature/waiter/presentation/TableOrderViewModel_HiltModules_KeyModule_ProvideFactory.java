/*
 * Serves the constant true flag that KeyModule contributes for TableOrderViewModel, shared as a
 * single instance.
 */
package ro.mirivio.staff.feature.waiter.presentation;

import dagger.internal.Factory;

public final class TableOrderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TableOrderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TableOrderViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The instance is created when create() first reaches this holder, and class initialization
   * guarantees only one exists.
   */
  private static final class InstanceHolder {
    private static final TableOrderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TableOrderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
