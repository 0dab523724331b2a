/*
 * Supplies the true value from NotaViewModel's KeyModule as a Boolean. create() returns the single
 * instance held in InstanceHolder, which is built once when the JVM first initializes that class.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar;

import dagger.internal.Factory;

public final class NotaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NotaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NotaViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final NotaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
