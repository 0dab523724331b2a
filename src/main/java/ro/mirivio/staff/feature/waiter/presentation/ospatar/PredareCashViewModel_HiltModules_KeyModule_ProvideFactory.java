/*
 * Returns the constant true from PredareCashViewModel's KeyModule, boxed to Boolean in get(). Only
 * one instance of this factory exists; it is created lazily on the first create() call via
 * InstanceHolder.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar;

import dagger.internal.Factory;

public final class PredareCashViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PredareCashViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PredareCashViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PredareCashViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PredareCashViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
