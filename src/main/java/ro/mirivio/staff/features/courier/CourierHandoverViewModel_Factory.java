/*
 * Builds CourierHandoverViewModel for Dagger from four providers: gateway, handover queue, pin
 * capture and SavedStateHandle. create() and the constructor only store the providers. Each get()
 * resolves all four and passes them through newInstance, so every call produces a distinct view
 * model.
 */
package ro.mirivio.staff.features.courier;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.gateway.CourierGateway;
import ro.mirivio.staff.core.handover.HandoverQueue;
import ro.mirivio.staff.core.location.HandoverPinCapture;

public final class CourierHandoverViewModel_Factory implements Factory<CourierHandoverViewModel> {
  private final Provider<CourierGateway> gatewayProvider;

  private final Provider<HandoverQueue> queueProvider;

  private final Provider<HandoverPinCapture> pinCaptureProvider;

  /**
   * Supplies the SavedStateHandle, which is passed as the last constructor argument.
   */
  private final Provider<SavedStateHandle> savedStateProvider;

  public CourierHandoverViewModel_Factory(Provider<CourierGateway> gatewayProvider,
      Provider<HandoverQueue> queueProvider, Provider<HandoverPinCapture> pinCaptureProvider,
      Provider<SavedStateHandle> savedStateProvider) {
    this.gatewayProvider = gatewayProvider;
    this.queueProvider = queueProvider;
    this.pinCaptureProvider = pinCaptureProvider;
    this.savedStateProvider = savedStateProvider;
  }

  @Override
  public CourierHandoverViewModel get() {
    // Resolved per call, in constructor order: gateway, queue, pin capture, then saved state.
    // Changing the order on one side alone breaks the argument mapping.
    return newInstance(gatewayProvider.get(), queueProvider.get(), pinCaptureProvider.get(), savedStateProvider.get());
  }

  public static CourierHandoverViewModel_Factory create(Provider<CourierGateway> gatewayProvider,
      Provider<HandoverQueue> queueProvider, Provider<HandoverPinCapture> pinCaptureProvider,
      Provider<SavedStateHandle> savedStateProvider) {
    return new CourierHandoverViewModel_Factory(gatewayProvider, queueProvider, pinCaptureProvider, savedStateProvider);
  }

  /**
   * Static, so callers with all four dependencies in hand can build the view model without
   * providers.
   */
  public static CourierHandoverViewModel newInstance(CourierGateway gateway, HandoverQueue queue,
      HandoverPinCapture pinCapture, SavedStateHandle savedState) {
    return new CourierHandoverViewModel(gateway, queue, pinCapture, savedState);
  }
}
