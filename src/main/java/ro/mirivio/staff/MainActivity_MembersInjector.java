package ro.mirivio.staff;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.mirivio.staff.core.auth.AccountStore;
import ro.mirivio.staff.core.auth.AuthRepository;
import ro.mirivio.staff.core.auth.SessionEvents;
import ro.mirivio.staff.core.calls.CallerInApp;
import ro.mirivio.staff.core.calls.IncomingCallHandoff;
import ro.mirivio.staff.core.printing.PrintServiceSupervisor;
import ro.mirivio.staff.core.printing.Printer;
import ro.mirivio.staff.core.session.LastRouteStore;
import ro.mirivio.staff.core.version.AppVersionGate;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AuthRepository> authProvider;

  private final Provider<SessionEvents> sessionEventsProvider;

  private final Provider<AccountStore> accountsProvider;

  private final Provider<LastRouteStore> lastRouteProvider;

  private final Provider<AppVersionGate> versionGateProvider;

  private final Provider<IncomingCallHandoff> callHandoffProvider;

  private final Provider<CallerInApp> callerInAppProvider;

  private final Provider<PrintServiceSupervisor> printServiceProvider;

  private final Provider<Printer> printerProvider;

  public MainActivity_MembersInjector(Provider<AuthRepository> authProvider,
      Provider<SessionEvents> sessionEventsProvider, Provider<AccountStore> accountsProvider,
      Provider<LastRouteStore> lastRouteProvider, Provider<AppVersionGate> versionGateProvider,
      Provider<IncomingCallHandoff> callHandoffProvider, Provider<CallerInApp> callerInAppProvider,
      Provider<PrintServiceSupervisor> printServiceProvider, Provider<Printer> printerProvider) {
    this.authProvider = authProvider;
    this.sessionEventsProvider = sessionEventsProvider;
    this.accountsProvider = accountsProvider;
    this.lastRouteProvider = lastRouteProvider;
    this.versionGateProvider = versionGateProvider;
    this.callHandoffProvider = callHandoffProvider;
    this.callerInAppProvider = callerInAppProvider;
    this.printServiceProvider = printServiceProvider;
    this.printerProvider = printerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<AuthRepository> authProvider,
      Provider<SessionEvents> sessionEventsProvider, Provider<AccountStore> accountsProvider,
      Provider<LastRouteStore> lastRouteProvider, Provider<AppVersionGate> versionGateProvider,
      Provider<IncomingCallHandoff> callHandoffProvider, Provider<CallerInApp> callerInAppProvider,
      Provider<PrintServiceSupervisor> printServiceProvider, Provider<Printer> printerProvider) {
    return new MainActivity_MembersInjector(authProvider, sessionEventsProvider, accountsProvider,
        lastRouteProvider, versionGateProvider, callHandoffProvider, callerInAppProvider,
        printServiceProvider, printerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectAuth(instance, authProvider.get());
    injectSessionEvents(instance, sessionEventsProvider.get());
    injectAccounts(instance, accountsProvider.get());
    injectLastRoute(instance, lastRouteProvider.get());
    injectVersionGate(instance, versionGateProvider.get());
    injectCallHandoff(instance, callHandoffProvider.get());
    injectCallerInApp(instance, callerInAppProvider.get());
    injectPrintService(instance, printServiceProvider.get());
    injectPrinter(instance, printerProvider.get());
  }

  public static void injectAuth(MainActivity instance, AuthRepository auth) {
    instance.auth = auth;
  }

  public static void injectSessionEvents(MainActivity instance, SessionEvents sessionEvents) {
    instance.sessionEvents = sessionEvents;
  }

  public static void injectAccounts(MainActivity instance, AccountStore accounts) {
    instance.accounts = accounts;
  }

  public static void injectLastRoute(MainActivity instance, LastRouteStore lastRoute) {
    instance.lastRoute = lastRoute;
  }

  public static void injectVersionGate(MainActivity instance, AppVersionGate versionGate) {
    instance.versionGate = versionGate;
  }

  public static void injectCallHandoff(MainActivity instance, IncomingCallHandoff callHandoff) {
    instance.callHandoff = callHandoff;
  }

  public static void injectCallerInApp(MainActivity instance, CallerInApp callerInApp) {
    instance.callerInApp = callerInApp;
  }

  public static void injectPrintService(MainActivity instance, PrintServiceSupervisor printService) {
    instance.printService = printService;
  }

  public static void injectPrinter(MainActivity instance, Printer printer) {
    instance.printer = printer;
  }
}
