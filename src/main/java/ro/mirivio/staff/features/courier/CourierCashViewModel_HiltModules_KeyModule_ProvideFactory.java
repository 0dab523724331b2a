/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean. get() boxes the constant true, and
 * create() hands out one shared factory.
 */
package ro.mirivio.staff.features.courier;

import dagger.internal.Factory;

public final class CourierCashViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CourierCashViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CourierCashViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class initialization runs once, on first access, so create() always returns this same
   * instance.
   */
  private static final class InstanceHolder {
    private static final CourierCashViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CourierCashViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
