package ro.mirivio.staff.core.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ApiServiceFactory implements Factory<ApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return apiService(retrofitProvider.get());
  }

  public static NetworkModule_ApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ApiServiceFactory(retrofitProvider);
  }

  public static ApiService apiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.apiService(retrofit));
  }
}
