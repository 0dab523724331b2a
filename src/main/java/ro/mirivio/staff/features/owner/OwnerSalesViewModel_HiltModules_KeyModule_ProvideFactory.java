/*
 * Supplies the KeyModule flag as a Factory<Boolean>: get() boxes provide(), which forwards to
 * KeyModule.provide(), so the result is always true.
 */
package ro.mirivio.staff.features.owner;

import dagger.internal.Factory;

public final class OwnerSalesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OwnerSalesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OwnerSalesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the one shared factory lazily, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final OwnerSalesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OwnerSalesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
