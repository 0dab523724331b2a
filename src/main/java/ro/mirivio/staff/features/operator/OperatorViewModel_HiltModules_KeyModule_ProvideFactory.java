/*
 * Presents OperatorViewModel_HiltModules.KeyModule.provide(), which always yields true, as a
 * Factory<Boolean>. Every create() call returns the same field-less instance.
 */
package ro.mirivio.staff.features.operator;

import dagger.internal.Factory;

public final class OperatorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OperatorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OperatorViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Lazily created via the holder class on the first create() call.
     */
    private static final OperatorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OperatorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
