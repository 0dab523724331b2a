/*
 * Serves the KeyModule flag through Factory<Boolean>: get() boxes provide(), which only forwards
 * to KeyModule.provide(), so the result is always true.
 */
package ro.mirivio.staff.features.owner;

import dagger.internal.Factory;

public final class OwnerHomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OwnerHomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OwnerHomeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created once, on the first create() call that loads this holder.
   */
  private static final class InstanceHolder {
    private static final OwnerHomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OwnerHomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
