/*
 * Supplies the value of KeyModule.provide(), which is always true, boxing it to Boolean in get().
 * create() hands out one shared factory.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar;

import dagger.internal.Factory;

public final class ComandaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ComandaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ComandaViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class on the first create() call, so the single instance is
   * built on first use and only once.
   */
  private static final class InstanceHolder {
    private static final ComandaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ComandaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
