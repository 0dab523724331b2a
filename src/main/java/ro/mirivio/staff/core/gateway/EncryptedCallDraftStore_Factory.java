/*
 * Creates an EncryptedCallDraftStore around a CallStore taken from the provider on each get call.
 */
package ro.mirivio.staff.core.gateway;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.features.operator.CallStore;

public final class EncryptedCallDraftStore_Factory implements Factory<EncryptedCallDraftStore> {
  private final Provider<CallStore> storeProvider;

  public EncryptedCallDraftStore_Factory(Provider<CallStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public EncryptedCallDraftStore get() {
    return newInstance(storeProvider.get());
  }

  public static EncryptedCallDraftStore_Factory create(Provider<CallStore> storeProvider) {
    return new EncryptedCallDraftStore_Factory(storeProvider);
  }

  /**
   * Every call builds a new store. Whether the wrapped CallStore is shared depends only on the
   * provider or argument the caller supplies.
   */
  public static EncryptedCallDraftStore newInstance(CallStore store) {
    return new EncryptedCallDraftStore(store);
  }
}
