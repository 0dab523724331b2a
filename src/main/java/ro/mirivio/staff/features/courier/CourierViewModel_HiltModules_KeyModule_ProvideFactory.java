/*
 * Exposes CourierViewModel_HiltModules.KeyModule.provide(), which always returns true, as a boxed
 * Factory<Boolean>. create() always returns the same field-less instance.
 */
package ro.mirivio.staff.features.courier;

import dagger.internal.Factory;

public final class CourierViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CourierViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CourierViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Initialized lazily on the first create() call through the holder-class idiom.
     */
    private static final CourierViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CourierViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
