/*
 * Wraps KeyModule.provide() in a Dagger Factory of Boolean. get() and the static provide() both
 * return the module's constant true, and create() hands out one shared factory.
 */
package ro.mirivio.staff.features.courier;

import dagger.internal.Factory;

public final class CourierDeliveryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CourierDeliveryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CourierDeliveryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on the first create() call, so all callers share the
   * same factory.
   */
  private static final class InstanceHolder {
    private static final CourierDeliveryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CourierDeliveryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
