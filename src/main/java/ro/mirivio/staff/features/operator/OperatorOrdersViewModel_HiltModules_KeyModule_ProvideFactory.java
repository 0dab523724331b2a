/*
 * Adapts the constant true from OperatorOrdersViewModel_HiltModules.KeyModule.provide() to
 * Factory<Boolean>. create() hands back one shared instance, as the class carries no state.
 */
package ro.mirivio.staff.features.operator;

import dagger.internal.Factory;

public final class OperatorOrdersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OperatorOrdersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OperatorOrdersViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Holder-class idiom: built the first time create() touches this field.
     */
    private static final OperatorOrdersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OperatorOrdersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
