/*
 * Wraps KeyModule.provide() as a Dagger Factory of Boolean. get() and the static provide() both
 * return the module's constant true, and create() returns one shared instance.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar;

import dagger.internal.Factory;

public final class SalaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SalaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SalaViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on the first create() call, so every caller shares one
   * factory without locking.
   */
  private static final class InstanceHolder {
    private static final SalaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SalaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
