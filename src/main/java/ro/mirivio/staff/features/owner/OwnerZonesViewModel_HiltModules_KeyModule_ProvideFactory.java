/*
 * Delivers the KeyModule flag as a Factory<Boolean>: get() boxes provide(), which forwards to
 * KeyModule.provide(), so it always returns true.
 */
package ro.mirivio.staff.features.owner;

import dagger.internal.Factory;

public final class OwnerZonesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OwnerZonesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OwnerZonesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built once, the first time create() loads this holder.
   */
  private static final class InstanceHolder {
    private static final OwnerZonesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OwnerZonesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
