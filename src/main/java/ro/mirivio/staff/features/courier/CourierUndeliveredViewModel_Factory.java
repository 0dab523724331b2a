/*
 * Builds CourierUndeliveredViewModel for Dagger from a gateway provider, a handover queue provider
 * and a SavedStateHandle provider. The constructor and create() only store the providers. Each
 * get() resolves all three and passes them through newInstance, so every call yields a new view
 * model.
 */
package ro.mirivio.staff.features.courier;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.gateway.CourierGateway;
import ro.mirivio.staff.core.handover.HandoverQueue;

public final class CourierUndeliveredViewModel_Factory implements Factory<CourierUndeliveredViewModel> {
  private final Provider<CourierGateway> gatewayProvider;

  private final Provider<HandoverQueue> queueProvider;

  /**
   * Provides the SavedStateHandle that becomes the view model's last constructor argument.
   */
  private final Provider<SavedStateHandle> savedStateProvider;

  public CourierUndeliveredViewModel_Factory(Provider<CourierGateway> gatewayProvider,
      Provider<HandoverQueue> queueProvider, Provider<SavedStateHandle> savedStateProvider) {
    this.gatewayProvider = gatewayProvider;
    this.queueProvider = queueProvider;
    this.savedStateProvider = savedStateProvider;
  }

  @Override
  public CourierUndeliveredViewModel get() {
    // All three providers are asked per call, in constructor order: gateway, queue, saved state.
    return newInstance(gatewayProvider.get(), queueProvider.get(), savedStateProvider.get());
  }

  public static CourierUndeliveredViewModel_Factory create(Provider<CourierGateway> gatewayProvider,
      Provider<HandoverQueue> queueProvider, Provider<SavedStateHandle> savedStateProvider) {
    return new CourierUndeliveredViewModel_Factory(gatewayProvider, queueProvider, savedStateProvider);
  }

  /**
   * Static, so code holding a gateway, a queue and a SavedStateHandle can build the view model
   * without any providers.
   */
  public static CourierUndeliveredViewModel newInstance(CourierGateway gateway, HandoverQueue queue,
      SavedStateHandle savedState) {
    return new CourierUndeliveredViewModel(gateway, queue, savedState);
  }
}
