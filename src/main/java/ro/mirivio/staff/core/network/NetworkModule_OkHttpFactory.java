package ro.mirivio.staff.core.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_OkHttpFactory implements Factory<OkHttpClient> {
  private final Provider<AuthInterceptor> authInterceptorProvider;

  public NetworkModule_OkHttpFactory(Provider<AuthInterceptor> authInterceptorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return okHttp(authInterceptorProvider.get());
  }

  public static NetworkModule_OkHttpFactory create(Provider<AuthInterceptor> authInterceptorProvider) {
    return new NetworkModule_OkHttpFactory(authInterceptorProvider);
  }

  public static OkHttpClient okHttp(AuthInterceptor authInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.okHttp(authInterceptor));
  }
}
