/*
 * Wraps KitchenViewModel_HiltModules.KeyModule.provide(), a constant true, in a Factory<Boolean>.
 * A single shared instance is returned by create() since there is no per-instance state.
 */
package ro.mirivio.staff.features.kitchen;

import dagger.internal.Factory;

public final class KitchenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static KitchenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return KitchenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created only when InstanceHolder is first initialized, i.e. on the first create() call.
     */
    private static final KitchenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new KitchenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
