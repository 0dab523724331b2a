/*
 * Constructs OperatorViewModel from five dependencies covering the operator gateway, call drafts,
 * push, incoming-call handoff and the in-app caller. The factory holds providers only. get()
 * resolves all five in parameter order and delegates to newInstance for the single constructor
 * call. A fresh OperatorViewModel is returned each time, while sharing of the injected objects
 * depends on their providers.
 */
package ro.mirivio.staff.features.operator;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.calls.CallerInApp;
import ro.mirivio.staff.core.calls.IncomingCallHandoff;
import ro.mirivio.staff.core.gateway.CallDraftStore;
import ro.mirivio.staff.core.gateway.OperatorGateway;
import ro.mirivio.staff.core.gateway.PushGateway;

public final class OperatorViewModel_Factory implements Factory<OperatorViewModel> {
  /**
   * Dependencies stay unresolved until get(), so constructing this factory triggers no lookups.
   */
  private final Provider<OperatorGateway> gatewayProvider;

  private final Provider<CallDraftStore> callsProvider;

  private final Provider<PushGateway> pushProvider;

  private final Provider<IncomingCallHandoff> incomingCallProvider;

  private final Provider<CallerInApp> callerInAppProvider;

  public OperatorViewModel_Factory(Provider<OperatorGateway> gatewayProvider,
      Provider<CallDraftStore> callsProvider, Provider<PushGateway> pushProvider,
      Provider<IncomingCallHandoff> incomingCallProvider,
      Provider<CallerInApp> callerInAppProvider) {
    this.gatewayProvider = gatewayProvider;
    this.callsProvider = callsProvider;
    this.pushProvider = pushProvider;
    this.incomingCallProvider = incomingCallProvider;
    this.callerInAppProvider = callerInAppProvider;
  }

  @Override
  public OperatorViewModel get() {
    // Providers are queried left to right in the order the constructor expects. If any throws, no
    // OperatorViewModel is created.
    return newInstance(gatewayProvider.get(), callsProvider.get(), pushProvider.get(), incomingCallProvider.get(), callerInAppProvider.get());
  }

  public static OperatorViewModel_Factory create(Provider<OperatorGateway> gatewayProvider,
      Provider<CallDraftStore> callsProvider, Provider<PushGateway> pushProvider,
      Provider<IncomingCallHandoff> incomingCallProvider,
      Provider<CallerInApp> callerInAppProvider) {
    // Equivalent to the public constructor. The argument order must match because each position is
    // distinguished only by its provider type.
    return new OperatorViewModel_Factory(gatewayProvider, callsProvider, pushProvider, incomingCallProvider, callerInAppProvider);
  }

  public static OperatorViewModel newInstance(OperatorGateway gateway, CallDraftStore calls,
      PushGateway push, IncomingCallHandoff incomingCall, CallerInApp callerInApp) {
    // Static construction path for callers that already hold concrete instances.
    return new OperatorViewModel(gateway, calls, push, incomingCall, callerInApp);
  }
}
