/*
 * Serves the constant true flag that KeyModule contributes for TableSessionViewModel, always
 * returning one shared instance.
 */
package ro.mirivio.staff.feature.waiter.presentation;

import dagger.internal.Factory;

public final class TableSessionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TableSessionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TableSessionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The instance is created when create() first touches this holder, and class initialization
   * guarantees a single object.
   */
  private static final class InstanceHolder {
    private static final TableSessionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TableSessionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
