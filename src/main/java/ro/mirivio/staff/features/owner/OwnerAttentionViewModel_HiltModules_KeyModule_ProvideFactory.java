/*
 * Exposes the KeyModule flag as a Factory<Boolean>: get() boxes provide(), which delegates to
 * KeyModule.provide(), so the value is always true.
 */
package ro.mirivio.staff.features.owner;

import dagger.internal.Factory;

public final class OwnerAttentionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OwnerAttentionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OwnerAttentionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating the one shared factory until create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final OwnerAttentionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OwnerAttentionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
