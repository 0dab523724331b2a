/*
 * Supplies a FederatedLogin by reading a Json and a TokenStore from its providers each time get is
 * called, then passing them to AuthModule.INSTANCE.federatedLogin.
 */
package ro.mirivio.staff.core.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class AuthModule_FederatedLoginFactory implements Factory<FederatedLogin> {
  private final Provider<Json> jsonProvider;

  private final Provider<TokenStore> deviceProvider;

  public AuthModule_FederatedLoginFactory(Provider<Json> jsonProvider,
      Provider<TokenStore> deviceProvider) {
    this.jsonProvider = jsonProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public FederatedLogin get() {
    return federatedLogin(jsonProvider.get(), deviceProvider.get());
  }

  public static AuthModule_FederatedLoginFactory create(Provider<Json> jsonProvider,
      Provider<TokenStore> deviceProvider) {
    return new AuthModule_FederatedLoginFactory(jsonProvider, deviceProvider);
  }

  /**
   * A null result from the module method makes checkNotNullFromProvides throw, so callers of this
   * method or of get never receive null.
   */
  public static FederatedLogin federatedLogin(Json json, TokenStore device) {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.federatedLogin(json, device));
  }
}
