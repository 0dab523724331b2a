/*
 * Builds HandoverQueue instances from five providers: the gateway, the queue store, the courier
 * delivery store, the one-shot location and the idempotency keys. The constructor and create only
 * keep the providers without resolving any of them. Each call to get resolves all five afresh and
 * passes the results to newInstance, which calls the HandoverQueue constructor.
 */
package ro.mirivio.staff.core.handover;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.gateway.CourierDeliveryStore;
import ro.mirivio.staff.core.location.OneShotLocation;

public final class HandoverQueue_Factory implements Factory<HandoverQueue> {
  private final Provider<HandoverGateway> gatewayProvider;

  private final Provider<HandoverQueueStore> storeProvider;

  private final Provider<CourierDeliveryStore> roadQueueProvider;

  private final Provider<OneShotLocation> locationProvider;

  private final Provider<IdempotencyKeys> keysProvider;

  public HandoverQueue_Factory(Provider<HandoverGateway> gatewayProvider,
      Provider<HandoverQueueStore> storeProvider,
      Provider<CourierDeliveryStore> roadQueueProvider, Provider<OneShotLocation> locationProvider,
      Provider<IdempotencyKeys> keysProvider) {
    this.gatewayProvider = gatewayProvider;
    this.storeProvider = storeProvider;
    this.roadQueueProvider = roadQueueProvider;
    this.locationProvider = locationProvider;
    this.keysProvider = keysProvider;
  }

  @Override
  public HandoverQueue get() {
    // Providers are resolved in constructor argument order on every call, so each call yields a
    // new HandoverQueue. Whether its dependencies are shared depends on how those providers are
    // bound.
    return newInstance(gatewayProvider.get(), storeProvider.get(), roadQueueProvider.get(), locationProvider.get(), keysProvider.get());
  }

  public static HandoverQueue_Factory create(Provider<HandoverGateway> gatewayProvider,
      Provider<HandoverQueueStore> storeProvider,
      Provider<CourierDeliveryStore> roadQueueProvider,
      Provider<OneShotLocation> locationProvider, Provider<IdempotencyKeys> keysProvider) {
    return new HandoverQueue_Factory(gatewayProvider, storeProvider, roadQueueProvider, locationProvider, keysProvider);
  }

  /**
   * Being static, this lets code that already holds the five dependencies build a queue without a
   * factory. The CourierDeliveryStore goes in as the roadQueue argument.
   */
  public static HandoverQueue newInstance(HandoverGateway gateway, HandoverQueueStore store,
      CourierDeliveryStore roadQueue, OneShotLocation location, IdempotencyKeys keys) {
    return new HandoverQueue(gateway, store, roadQueue, location, keys);
  }
}
