/*
 * Builds PushRegistrar objects for Dagger from three providers: the token source, the registration
 * API and the token store. create() wraps the providers, and get() resolves them and passes the
 * results to newInstance.
 */
package ro.mirivio.staff.core.push;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushRegistrar_Factory implements Factory<PushRegistrar> {
  private final Provider<FcmTokenSource> tokensProvider;

  private final Provider<DeviceRegistrationApi> apiProvider;

  private final Provider<PushTokenStore> storeProvider;

  public PushRegistrar_Factory(Provider<FcmTokenSource> tokensProvider,
      Provider<DeviceRegistrationApi> apiProvider, Provider<PushTokenStore> storeProvider) {
    this.tokensProvider = tokensProvider;
    this.apiProvider = apiProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public PushRegistrar get() {
    // Providers are resolved on every call, in argument order, so whether the dependencies are
    // shared is decided by the providers, not here.
    return newInstance(tokensProvider.get(), apiProvider.get(), storeProvider.get());
  }

  public static PushRegistrar_Factory create(Provider<FcmTokenSource> tokensProvider,
      Provider<DeviceRegistrationApi> apiProvider, Provider<PushTokenStore> storeProvider) {
    return new PushRegistrar_Factory(tokensProvider, apiProvider, storeProvider);
  }

  public static PushRegistrar newInstance(FcmTokenSource tokens, DeviceRegistrationApi api,
      PushTokenStore store) {
    return new PushRegistrar(tokens, api, store);
  }
}
