/*
 * Wraps the KeyModule flag in a Factory<Boolean>: get() boxes provide(), which forwards to
 * KeyModule.provide(), so it always yields true.
 */
package ro.mirivio.staff.features.owner;

import dagger.internal.Factory;

public final class OwnerDeliveriesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OwnerDeliveriesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OwnerDeliveriesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: INSTANCE is built once, when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final OwnerDeliveriesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OwnerDeliveriesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
