package ro.mirivio.staff.core.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class NetworkModule_RetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpProvider;

  private final Provider<Json> jsonProvider;

  public NetworkModule_RetrofitFactory(Provider<OkHttpClient> okHttpProvider, Provider<Json> jsonProvider) {
    this.okHttpProvider = okHttpProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public Retrofit get() {
    return retrofit(okHttpProvider.get(), jsonProvider.get());
  }

  public static NetworkModule_RetrofitFactory create(Provider<OkHttpClient> okHttpProvider, Provider<Json> jsonProvider) {
    return new NetworkModule_RetrofitFactory(okHttpProvider, jsonProvider);
  }

  public static Retrofit retrofit(OkHttpClient okHttp, Json json) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.retrofit(okHttp, json));
  }
}
