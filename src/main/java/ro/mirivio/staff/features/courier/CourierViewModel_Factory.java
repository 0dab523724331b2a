/*
 * Builds CourierViewModel objects from six injected dependencies. The constructor and create()
 * only capture providers. Nothing is resolved until get() runs, which pulls one value from each
 * provider and hands them to newInstance, the one place that calls the CourierViewModel
 * constructor. Each get() call constructs a fresh view model; whether the dependencies inside are
 * shared depends on the providers, not on this class.
 */
package ro.mirivio.staff.features.courier;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.gateway.CourierGateway;
import ro.mirivio.staff.core.gateway.PushGateway;
import ro.mirivio.staff.core.gateway.RealtimeGateway;
import ro.mirivio.staff.core.handover.HandoverQueue;
import ro.mirivio.staff.core.location.HandoverPinCapture;
import ro.mirivio.staff.core.sound.SoundPlayer;

public final class CourierViewModel_Factory implements Factory<CourierViewModel> {
  /**
   * Providers are kept instead of resolved objects, so dependencies are looked up lazily on each
   * get(). Any reuse or scoping of them is decided by the provider.
   */
  private final Provider<CourierGateway> gatewayProvider;

  private final Provider<RealtimeGateway> realtimeProvider;

  private final Provider<PushGateway> pushProvider;

  private final Provider<SoundPlayer> soundProvider;

  private final Provider<HandoverQueue> handoversProvider;

  private final Provider<HandoverPinCapture> pinCaptureProvider;

  public CourierViewModel_Factory(Provider<CourierGateway> gatewayProvider,
      Provider<RealtimeGateway> realtimeProvider, Provider<PushGateway> pushProvider,
      Provider<SoundPlayer> soundProvider, Provider<HandoverQueue> handoversProvider,
      Provider<HandoverPinCapture> pinCaptureProvider) {
    this.gatewayProvider = gatewayProvider;
    this.realtimeProvider = realtimeProvider;
    this.pushProvider = pushProvider;
    this.soundProvider = soundProvider;
    this.handoversProvider = handoversProvider;
    this.pinCaptureProvider = pinCaptureProvider;
  }

  @Override
  public CourierViewModel get() {
    // Java evaluates these arguments left to right, so the providers are queried in
    // constructor-parameter order. If one throws, the view model is never built and the exception
    // reaches the caller.
    return newInstance(gatewayProvider.get(), realtimeProvider.get(), pushProvider.get(), soundProvider.get(), handoversProvider.get(), pinCaptureProvider.get());
  }

  public static CourierViewModel_Factory create(Provider<CourierGateway> gatewayProvider,
      Provider<RealtimeGateway> realtimeProvider, Provider<PushGateway> pushProvider,
      Provider<SoundPlayer> soundProvider, Provider<HandoverQueue> handoversProvider,
      Provider<HandoverPinCapture> pinCaptureProvider) {
    // Static creation path equivalent to the public constructor. The provider order here must
    // match the constructor's parameter order because all six positions differ only by type.
    return new CourierViewModel_Factory(gatewayProvider, realtimeProvider, pushProvider, soundProvider, handoversProvider, pinCaptureProvider);
  }

  public static CourierViewModel newInstance(CourierGateway gateway, RealtimeGateway realtime,
      PushGateway push, SoundPlayer sound, HandoverQueue handovers, HandoverPinCapture pinCapture) {
    // Lets code that already holds the concrete dependencies build the view model directly,
    // without wrapping each one in a Provider.
    return new CourierViewModel(gateway, realtime, push, sound, handovers, pinCapture);
  }
}
