/*
 * Adapts KeyModule.provide() to a Dagger Factory of Boolean. get() boxes the constant true, and
 * create() returns a single shared factory instance.
 */
package ro.mirivio.staff.features.courier;

import dagger.internal.Factory;

public final class CourierHandoverViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CourierHandoverViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CourierHandoverViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class initialization happens once, on first use, so create() never builds a second
   * factory.
   */
  private static final class InstanceHolder {
    private static final CourierHandoverViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CourierHandoverViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
