/*
 * Builds an AccountStore on demand: get reads a Context, a Json and a legacy TokenStore from its
 * three providers and hands them to AuthModule.INSTANCE.accountStore. The constructor and create
 * only keep the providers, so nothing is resolved until get runs.
 */
package ro.mirivio.staff.core.auth;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class AuthModule_AccountStoreFactory implements Factory<AccountStore> {
  private final Provider<Context> contextProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<TokenStore> legacyProvider;

  public AuthModule_AccountStoreFactory(Provider<Context> contextProvider,
      Provider<Json> jsonProvider, Provider<TokenStore> legacyProvider) {
    this.contextProvider = contextProvider;
    this.jsonProvider = jsonProvider;
    this.legacyProvider = legacyProvider;
  }

  @Override
  public AccountStore get() {
    return accountStore(contextProvider.get(), jsonProvider.get(), legacyProvider.get());
  }

  public static AuthModule_AccountStoreFactory create(Provider<Context> contextProvider,
      Provider<Json> jsonProvider, Provider<TokenStore> legacyProvider) {
    return new AuthModule_AccountStoreFactory(contextProvider, jsonProvider, legacyProvider);
  }

  /**
   * Static so a caller that already holds the three objects can skip the providers. If the module
   * method returns null, checkNotNullFromProvides throws instead of passing the null on.
   */
  public static AccountStore accountStore(Context context, Json json, TokenStore legacy) {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.accountStore(context, json, legacy));
  }
}
