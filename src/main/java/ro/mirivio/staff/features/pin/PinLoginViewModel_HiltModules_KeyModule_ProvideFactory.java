/*
 * Supplies the map entry keyed to PinLoginViewModel by delegating to KeyModule.provide, which
 * returns true; the factory keeps no state, so create hands out one shared instance.
 */
package ro.mirivio.staff.features.pin;

import dagger.internal.Factory;

public final class PinLoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PinLoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PinLoginViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Java initializes this nested class only when INSTANCE is first read, so the shared factory is
   * built on the first create call.
   */
  private static final class InstanceHolder {
    private static final PinLoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PinLoginViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
