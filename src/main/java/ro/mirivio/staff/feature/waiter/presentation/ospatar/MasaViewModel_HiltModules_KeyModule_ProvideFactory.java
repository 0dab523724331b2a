/*
 * Exposes the KeyModule constant true for MasaViewModel as a boxed Boolean. It uses one shared
 * instance, created on the first create() call when the JVM initializes InstanceHolder.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar;

import dagger.internal.Factory;

public final class MasaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MasaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MasaViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MasaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MasaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
