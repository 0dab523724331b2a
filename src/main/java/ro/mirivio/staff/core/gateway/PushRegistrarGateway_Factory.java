/*
 * Builds a PushRegistrarGateway around the PushRegistrar read from pushProvider, making one new
 * gateway for each get call.
 */
package ro.mirivio.staff.core.gateway;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.push.PushRegistrar;

public final class PushRegistrarGateway_Factory implements Factory<PushRegistrarGateway> {
  private final Provider<PushRegistrar> pushProvider;

  public PushRegistrarGateway_Factory(Provider<PushRegistrar> pushProvider) {
    this.pushProvider = pushProvider;
  }

  @Override
  public PushRegistrarGateway get() {
    return newInstance(pushProvider.get());
  }

  public static PushRegistrarGateway_Factory create(Provider<PushRegistrar> pushProvider) {
    return new PushRegistrarGateway_Factory(pushProvider);
  }

  /**
   * Lets code that already holds a PushRegistrar construct the gateway without a provider; the
   * constructor call is the only step.
   */
  public static PushRegistrarGateway newInstance(PushRegistrar push) {
    return new PushRegistrarGateway(push);
  }
}
