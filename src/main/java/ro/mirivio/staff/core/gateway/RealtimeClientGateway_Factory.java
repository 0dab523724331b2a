/*
 * Wraps a RealtimeClient in a new RealtimeClientGateway. get reads the client from
 * realtimeProvider at call time, so the client is not resolved when the factory is created.
 */
package ro.mirivio.staff.core.gateway;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.realtime.RealtimeClient;

public final class RealtimeClientGateway_Factory implements Factory<RealtimeClientGateway> {
  private final Provider<RealtimeClient> realtimeProvider;

  public RealtimeClientGateway_Factory(Provider<RealtimeClient> realtimeProvider) {
    this.realtimeProvider = realtimeProvider;
  }

  @Override
  public RealtimeClientGateway get() {
    return newInstance(realtimeProvider.get());
  }

  public static RealtimeClientGateway_Factory create(Provider<RealtimeClient> realtimeProvider) {
    return new RealtimeClientGateway_Factory(realtimeProvider);
  }

  /**
   * Passing the same RealtimeClient twice yields two distinct gateways over one client.
   */
  public static RealtimeClientGateway newInstance(RealtimeClient realtime) {
    return new RealtimeClientGateway(realtime);
  }
}
