/*
 * Hands out the result of CourierUndeliveredViewModel_HiltModules.KeyModule.provide() as a
 * Factory<Boolean>, boxing the primitive in get(). The factory has no fields, so one shared
 * instance serves every caller of create().
 */
package ro.mirivio.staff.features.courier;

import dagger.internal.Factory;

public final class CourierUndeliveredViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CourierUndeliveredViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CourierUndeliveredViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Nested holder class delays building that single instance until create() first reads INSTANCE,
   * which triggers the class's one-time initialization.
   */
  private static final class InstanceHolder {
    private static final CourierUndeliveredViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CourierUndeliveredViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
