/*
 * Serves the constant true from ContViewModel_HiltModules.KeyModule as a boxed Boolean. The one
 * instance of this factory lives in a lazily initialized holder, so create() returns that same
 * object every time.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar;

import dagger.internal.Factory;

public final class ContViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ContViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
