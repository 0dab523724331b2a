/*
 * Serves the constant true flag that KeyModule contributes for TableBillViewModel, as one shared
 * instance.
 */
package ro.mirivio.staff.feature.waiter.presentation;

import dagger.internal.Factory;

public final class TableBillViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TableBillViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TableBillViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The instance is created when create() first touches this holder, and class initialization
   * yields exactly one object.
   */
  private static final class InstanceHolder {
    private static final TableBillViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TableBillViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
