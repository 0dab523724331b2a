/*
 * Returns KeyModule's constant true as a Boolean from get(). create() always gives back the single
 * instance held by InstanceHolder, which the JVM builds on the first create() call.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar;

import dagger.internal.Factory;

public final class MasaNouaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MasaNouaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MasaNouaViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MasaNouaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MasaNouaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
