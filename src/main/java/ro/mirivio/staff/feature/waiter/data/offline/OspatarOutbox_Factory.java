/*
 * Builds OspatarOutbox for Dagger from an OspatarOutboxStore fetched on each get.
 * OspatarSync_Factory and RetrofitJurnalStergeri_Factory both request this OspatarOutbox type
 * through their outbox providers.
 */
package ro.mirivio.staff.feature.waiter.data.offline;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OspatarOutbox_Factory implements Factory<OspatarOutbox> {
  private final Provider<OspatarOutboxStore> storeProvider;

  public OspatarOutbox_Factory(Provider<OspatarOutboxStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public OspatarOutbox get() {
    // The store comes from the provider at call time, so whether two outboxes share one store
    // depends on that provider's binding.
    return newInstance(storeProvider.get());
  }

  public static OspatarOutbox_Factory create(Provider<OspatarOutboxStore> storeProvider) {
    return new OspatarOutbox_Factory(storeProvider);
  }

  public static OspatarOutbox newInstance(OspatarOutboxStore store) {
    return new OspatarOutbox(store);
  }
}
