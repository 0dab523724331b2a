/*
 * Adapts KeyModule.provide() to a Dagger Factory of Boolean. get() and the static provide() both
 * yield the module's constant true, and create() returns one shared factory.
 */
package ro.mirivio.staff.features.bootstrap;

import dagger.internal.Factory;

public final class BootstrapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BootstrapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BootstrapViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes the holder once, on the first create() call, so all callers share this
   * factory.
   */
  private static final class InstanceHolder {
    private static final BootstrapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BootstrapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
