/*
 * Builds RetrofitJurnalStergeri for Dagger from an ApiService and an OspatarOutbox. get resolves
 * the api provider first and then the outbox provider, and passes both through newInstance to the
 * constructor in that order.
 */
package ro.mirivio.staff.feature.waiter.data.offline;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.network.ApiService;

public final class RetrofitJurnalStergeri_Factory implements Factory<RetrofitJurnalStergeri> {
  private final Provider<ApiService> apiProvider;

  /**
   * This provider has the same OspatarOutbox type as the outbox provider in OspatarSync_Factory,
   * so one OspatarOutbox binding can serve both.
   */
  private final Provider<OspatarOutbox> outboxProvider;

  public RetrofitJurnalStergeri_Factory(Provider<ApiService> apiProvider,
      Provider<OspatarOutbox> outboxProvider) {
    this.apiProvider = apiProvider;
    this.outboxProvider = outboxProvider;
  }

  @Override
  public RetrofitJurnalStergeri get() {
    // Both providers are asked again on each get, so which ApiService and outbox instances the
    // result receives depends on their bindings.
    return newInstance(apiProvider.get(), outboxProvider.get());
  }

  public static RetrofitJurnalStergeri_Factory create(Provider<ApiService> apiProvider,
      Provider<OspatarOutbox> outboxProvider) {
    return new RetrofitJurnalStergeri_Factory(apiProvider, outboxProvider);
  }

  public static RetrofitJurnalStergeri newInstance(ApiService api, OspatarOutbox outbox) {
    return new RetrofitJurnalStergeri(api, outbox);
  }
}
