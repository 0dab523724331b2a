/*
 * Presents the KeyModule flag as a Factory<Boolean>: get() boxes provide(), which forwards to
 * KeyModule.provide(), so it always returns true.
 */
package ro.mirivio.staff.features.owner;

import dagger.internal.Factory;

public final class OwnerOpsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OwnerOpsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OwnerOpsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building the single shared factory until create() is first called.
   */
  private static final class InstanceHolder {
    private static final OwnerOpsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OwnerOpsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
