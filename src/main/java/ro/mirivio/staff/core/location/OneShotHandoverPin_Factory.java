/*
 * Builds a OneShotHandoverPin around a OneShotLocation. get resolves the location provider and
 * newInstance calls the constructor with it, producing a new pin object per call.
 */
package ro.mirivio.staff.core.location;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OneShotHandoverPin_Factory implements Factory<OneShotHandoverPin> {
  private final Provider<OneShotLocation> locationProvider;

  public OneShotHandoverPin_Factory(Provider<OneShotLocation> locationProvider) {
    this.locationProvider = locationProvider;
  }

  @Override
  public OneShotHandoverPin get() {
    // The binding behind locationProvider decides which OneShotLocation is used; the factory does
    // not choose.
    return newInstance(locationProvider.get());
  }

  public static OneShotHandoverPin_Factory create(Provider<OneShotLocation> locationProvider) {
    return new OneShotHandoverPin_Factory(locationProvider);
  }

  public static OneShotHandoverPin newInstance(OneShotLocation location) {
    return new OneShotHandoverPin(location);
  }
}
