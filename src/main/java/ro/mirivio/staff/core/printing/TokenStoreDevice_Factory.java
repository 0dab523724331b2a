/*
 * Builds a TokenStoreDevice around a TokenStore. get resolves the token store provider and
 * newInstance passes it to the constructor, creating a new device object per call.
 */
package ro.mirivio.staff.core.printing;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.auth.TokenStore;

public final class TokenStoreDevice_Factory implements Factory<TokenStoreDevice> {
  private final Provider<TokenStore> tokenStoreProvider;

  public TokenStoreDevice_Factory(Provider<TokenStore> tokenStoreProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public TokenStoreDevice get() {
    // The TokenStore is fetched only here, so creating the factory does not touch the token store.
    return newInstance(tokenStoreProvider.get());
  }

  public static TokenStoreDevice_Factory create(Provider<TokenStore> tokenStoreProvider) {
    return new TokenStoreDevice_Factory(tokenStoreProvider);
  }

  public static TokenStoreDevice newInstance(TokenStore tokenStore) {
    return new TokenStoreDevice(tokenStore);
  }
}
