/*
 * Provides the KeyModule flag via Factory<Boolean>: get() boxes provide(), which forwards to
 * KeyModule.provide(), so the value is always true.
 */
package ro.mirivio.staff.features.owner;

import dagger.internal.Factory;

public final class OwnerPeakViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OwnerPeakViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OwnerPeakViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is made once, lazily, when create() first loads this holder class.
   */
  private static final class InstanceHolder {
    private static final OwnerPeakViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OwnerPeakViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
