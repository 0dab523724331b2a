/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean. get() boxes the module's constant
 * true, and create() returns a single shared factory.
 */
package ro.mirivio.staff.features.account;

import dagger.internal.Factory;

public final class AccountSwitcherViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccountSwitcherViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccountSwitcherViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class initialization runs once, on first use, so create() always returns the same
   * factory object.
   */
  private static final class InstanceHolder {
    private static final AccountSwitcherViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountSwitcherViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
