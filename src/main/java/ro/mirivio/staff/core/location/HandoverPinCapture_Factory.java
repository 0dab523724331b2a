/*
 * Wires a HandoverPinSource into HandoverPinCapture: get resolves the pin source provider and
 * newInstance passes it to the constructor.
 */
package ro.mirivio.staff.core.location;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandoverPinCapture_Factory implements Factory<HandoverPinCapture> {
  private final Provider<HandoverPinSource> pinsProvider;

  public HandoverPinCapture_Factory(Provider<HandoverPinSource> pinsProvider) {
    this.pinsProvider = pinsProvider;
  }

  @Override
  public HandoverPinCapture get() {
    // The pins provider is resolved only at this point, so a binding that fails to supply a
    // HandoverPinSource surfaces when a capture is requested, not when the factory is built.
    return newInstance(pinsProvider.get());
  }

  public static HandoverPinCapture_Factory create(Provider<HandoverPinSource> pinsProvider) {
    return new HandoverPinCapture_Factory(pinsProvider);
  }

  public static HandoverPinCapture newInstance(HandoverPinSource pins) {
    return new HandoverPinCapture(pins);
  }
}
