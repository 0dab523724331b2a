package ro.mirivio.staff.core.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.serialization.json.Json;

public final class NetworkModule_JsonFactory implements Factory<Json> {
  @Override
  public Json get() {
    return json();
  }

  public static NetworkModule_JsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Json json() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.json());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_JsonFactory INSTANCE = new NetworkModule_JsonFactory();
  }
}
