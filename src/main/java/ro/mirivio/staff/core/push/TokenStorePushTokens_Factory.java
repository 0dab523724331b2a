/*
 * Supplies TokenStorePushTokens instances to Dagger, each built around the TokenStore that the
 * provider returns when get() runs.
 */
package ro.mirivio.staff.core.push;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.auth.TokenStore;

public final class TokenStorePushTokens_Factory implements Factory<TokenStorePushTokens> {
  /**
   * The provider is held rather than resolved, so no TokenStore is looked up until get() is
   * called.
   */
  private final Provider<TokenStore> tokenStoreProvider;

  public TokenStorePushTokens_Factory(Provider<TokenStore> tokenStoreProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public TokenStorePushTokens get() {
    return newInstance(tokenStoreProvider.get());
  }

  public static TokenStorePushTokens_Factory create(Provider<TokenStore> tokenStoreProvider) {
    return new TokenStorePushTokens_Factory(tokenStoreProvider);
  }

  /**
   * Constructs directly from a TokenStore already in hand, skipping the provider.
   */
  public static TokenStorePushTokens newInstance(TokenStore tokenStore) {
    return new TokenStorePushTokens(tokenStore);
  }
}
