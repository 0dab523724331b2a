/*
 * Exposes KeyModule's constant true as a Boolean factory. One shared factory object lives in a
 * holder class that is initialised on first use, and get() boxes the result of the static
 * provide().
 */
package ro.mirivio.staff.core.session;

import dagger.internal.Factory;

public final class ShellViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShellViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShellViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ShellViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShellViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
