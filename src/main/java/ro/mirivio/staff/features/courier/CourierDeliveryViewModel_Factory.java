/*
 * Builds CourierDeliveryViewModel for Dagger from five providers: gateway, delivery store,
 * one-shot location, handover pin capture and SavedStateHandle. The constructor and create() only
 * store the providers. Each get() resolves all five and passes them through newInstance, so every
 * call yields a new view model with freshly resolved dependencies.
 */
package ro.mirivio.staff.features.courier;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.gateway.CourierDeliveryStore;
import ro.mirivio.staff.core.gateway.CourierGateway;
import ro.mirivio.staff.core.location.HandoverPinCapture;
import ro.mirivio.staff.core.location.OneShotLocation;

public final class CourierDeliveryViewModel_Factory implements Factory<CourierDeliveryViewModel> {
  private final Provider<CourierGateway> gatewayProvider;

  private final Provider<CourierDeliveryStore> storeProvider;

  private final Provider<OneShotLocation> locationProvider;

  private final Provider<HandoverPinCapture> pinCaptureProvider;

  /**
   * The SavedStateHandle is injected like any other dependency and handed unchanged to the view
   * model's constructor.
   */
  private final Provider<SavedStateHandle> savedStateProvider;

  public CourierDeliveryViewModel_Factory(Provider<CourierGateway> gatewayProvider,
      Provider<CourierDeliveryStore> storeProvider, Provider<OneShotLocation> locationProvider,
      Provider<HandoverPinCapture> pinCaptureProvider,
      Provider<SavedStateHandle> savedStateProvider) {
    this.gatewayProvider = gatewayProvider;
    this.storeProvider = storeProvider;
    this.locationProvider = locationProvider;
    this.pinCaptureProvider = pinCaptureProvider;
    this.savedStateProvider = savedStateProvider;
  }

  @Override
  public CourierDeliveryViewModel get() {
    // All five providers are asked on every call, in the exact order of the constructor's
    // parameters. Reordering either side without the other would swap arguments or fail to
    // compile.
    return newInstance(gatewayProvider.get(), storeProvider.get(), locationProvider.get(), pinCaptureProvider.get(), savedStateProvider.get());
  }

  /**
   * Static entry point that wraps the five providers without resolving any of them; resolution
   * waits until get().
   */
  public static CourierDeliveryViewModel_Factory create(Provider<CourierGateway> gatewayProvider,
      Provider<CourierDeliveryStore> storeProvider, Provider<OneShotLocation> locationProvider,
      Provider<HandoverPinCapture> pinCaptureProvider,
      Provider<SavedStateHandle> savedStateProvider) {
    return new CourierDeliveryViewModel_Factory(gatewayProvider, storeProvider, locationProvider, pinCaptureProvider, savedStateProvider);
  }

  /**
   * Static, so code that already holds all five dependencies, including a SavedStateHandle, can
   * build the view model directly without providers.
   */
  public static CourierDeliveryViewModel newInstance(CourierGateway gateway,
      CourierDeliveryStore store, OneShotLocation location, HandoverPinCapture pinCapture,
      SavedStateHandle savedState) {
    return new CourierDeliveryViewModel(gateway, store, location, pinCapture, savedState);
  }
}
