/*
 * Exposes KeyModule.provide to Dagger as a Factory of Boolean. get forwards to the static provide,
 * and create returns one shared instance because the factory keeps no state.
 */
package ro.mirivio.staff.core.ui.orders;

import dagger.internal.Factory;

public final class RejectReasonsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Factory is generic, so the primitive true from provide is autoboxed to Boolean here.
    return provide();
  }

  public static RejectReasonsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RejectReasonsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final RejectReasonsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RejectReasonsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
