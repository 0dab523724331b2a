/*
 * Assembles a CallerLookup from seven dependencies: an OperatorGateway, the AccountStore, a
 * CallerNotifications, a CallerOverlay, a CallerInApp, an IncomingCallHandoff and a
 * CallDraftStore. The constructor and create only store the providers. get resolves all seven in
 * field order and passes them to newInstance, which calls the CallerLookup constructor with the
 * arguments in that same order.
 */
package ro.mirivio.staff.core.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.auth.AccountStore;
import ro.mirivio.staff.core.gateway.CallDraftStore;
import ro.mirivio.staff.core.gateway.OperatorGateway;

public final class CallerLookup_Factory implements Factory<CallerLookup> {
  private final Provider<OperatorGateway> gatewayProvider;

  private final Provider<AccountStore> accountsProvider;

  private final Provider<CallerNotifications> notificationsProvider;

  private final Provider<CallerOverlay> overlayProvider;

  private final Provider<CallerInApp> inAppProvider;

  private final Provider<IncomingCallHandoff> handoffProvider;

  /**
   * The concrete CallDraftStore is whatever this provider yields; this factory does not choose it.
   */
  private final Provider<CallDraftStore> draftProvider;

  public CallerLookup_Factory(Provider<OperatorGateway> gatewayProvider,
      Provider<AccountStore> accountsProvider,
      Provider<CallerNotifications> notificationsProvider, Provider<CallerOverlay> overlayProvider,
      Provider<CallerInApp> inAppProvider, Provider<IncomingCallHandoff> handoffProvider,
      Provider<CallDraftStore> draftProvider) {
    this.gatewayProvider = gatewayProvider;
    this.accountsProvider = accountsProvider;
    this.notificationsProvider = notificationsProvider;
    this.overlayProvider = overlayProvider;
    this.inAppProvider = inAppProvider;
    this.handoffProvider = handoffProvider;
    this.draftProvider = draftProvider;
  }

  @Override
  public CallerLookup get() {
    // Every call resolves each provider afresh and returns a new CallerLookup. Whether, for
    // example, the AccountStore is shared between lookups is decided by the provider passed in,
    // not here.
    return newInstance(gatewayProvider.get(), accountsProvider.get(), notificationsProvider.get(), overlayProvider.get(), inAppProvider.get(), handoffProvider.get(), draftProvider.get());
  }

  public static CallerLookup_Factory create(Provider<OperatorGateway> gatewayProvider,
      Provider<AccountStore> accountsProvider,
      Provider<CallerNotifications> notificationsProvider, Provider<CallerOverlay> overlayProvider,
      Provider<CallerInApp> inAppProvider, Provider<IncomingCallHandoff> handoffProvider,
      Provider<CallDraftStore> draftProvider) {
    return new CallerLookup_Factory(gatewayProvider, accountsProvider, notificationsProvider, overlayProvider, inAppProvider, handoffProvider, draftProvider);
  }

  /**
   * Keep this signature, create and get aligned with the CallerLookup constructor. Swapping two
   * arguments of the same type would compile yet wire the wrong objects.
   */
  public static CallerLookup newInstance(OperatorGateway gateway, AccountStore accounts,
      CallerNotifications notifications, CallerOverlay overlay, CallerInApp inApp,
      IncomingCallHandoff handoff, CallDraftStore draftStore) {
    return new CallerLookup(gateway, accounts, notifications, overlay, inApp, handoff, draftStore);
  }
}
