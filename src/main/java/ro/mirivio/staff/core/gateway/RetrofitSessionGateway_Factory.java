/*
 * Builds a RetrofitSessionGateway on top of an AuthRepository read from authProvider at get time,
 * unlike the other gateway factories here that take an ApiService.
 */
package ro.mirivio.staff.core.gateway;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.auth.AuthRepository;

public final class RetrofitSessionGateway_Factory implements Factory<RetrofitSessionGateway> {
  private final Provider<AuthRepository> authProvider;

  public RetrofitSessionGateway_Factory(Provider<AuthRepository> authProvider) {
    this.authProvider = authProvider;
  }

  @Override
  public RetrofitSessionGateway get() {
    return newInstance(authProvider.get());
  }

  public static RetrofitSessionGateway_Factory create(Provider<AuthRepository> authProvider) {
    return new RetrofitSessionGateway_Factory(authProvider);
  }

  /**
   * When authProvider is backed by AuthRepository_Factory, each get here also resolves that
   * repository's four dependencies.
   */
  public static RetrofitSessionGateway newInstance(AuthRepository auth) {
    return new RetrofitSessionGateway(auth);
  }
}
