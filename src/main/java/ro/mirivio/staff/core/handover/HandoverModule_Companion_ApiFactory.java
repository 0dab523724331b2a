/*
 * Supplies the HandoverApi binding. On every call, get pulls a Retrofit from its provider and
 * hands it to HandoverModule.Companion.api through the static api method.
 */
package ro.mirivio.staff.core.handover;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HandoverModule_Companion_ApiFactory implements Factory<HandoverApi> {
  private final Provider<Retrofit> retrofitProvider;

  public HandoverModule_Companion_ApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HandoverApi get() {
    return api(retrofitProvider.get());
  }

  public static HandoverModule_Companion_ApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new HandoverModule_Companion_ApiFactory(retrofitProvider);
  }

  public static HandoverApi api(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null API never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(HandoverModule.Companion.api(retrofit));
  }
}
