/*
 * Builds and holds the app's dependency graph. A root component is created once from an
 * ApplicationContextModule. Child components for retained activity state, activities, fragments,
 * views, services and view models each keep references to their parents, so they can reach the
 * root's providers. Root objects are created on their first get() through a per-component
 * SwitchingProvider, whose integer id picks the constructor, and DoubleCheck wrapping makes later
 * calls return the same instance. View model providers are not wrapped, so each request builds a
 * new view model from the shared root objects.
 */
package ro.mirivio.staff;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.KeepFieldType;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ro.mirivio.staff.core.auth.AccountStore;
import ro.mirivio.staff.core.auth.AuthModule_AccountStoreFactory;
import ro.mirivio.staff.core.auth.AuthModule_FederatedLoginFactory;
import ro.mirivio.staff.core.auth.AuthRepository;
import ro.mirivio.staff.core.auth.FederatedLogin;
import ro.mirivio.staff.core.auth.SessionEvents;
import ro.mirivio.staff.core.auth.TokenStore;
import ro.mirivio.staff.core.calls.CallerInApp;
import ro.mirivio.staff.core.calls.CallerLookup;
import ro.mirivio.staff.core.calls.CallerNotifications;
import ro.mirivio.staff.core.calls.CallerOverlay;
import ro.mirivio.staff.core.calls.IncomingCallHandoff;
import ro.mirivio.staff.core.calls.IncomingCallReceiver;
import ro.mirivio.staff.core.calls.IncomingCallReceiver_MembersInjector;
import ro.mirivio.staff.core.gateway.DispatcherModule_DefaultDispatcherFactory;
import ro.mirivio.staff.core.gateway.EncryptedCallDraftStore;
import ro.mirivio.staff.core.gateway.PushRegistrarGateway;
import ro.mirivio.staff.core.gateway.RealtimeClientGateway;
import ro.mirivio.staff.core.gateway.RetrofitCourierCashGateway;
import ro.mirivio.staff.core.gateway.RetrofitCourierGateway;
import ro.mirivio.staff.core.gateway.RetrofitKitchenGateway;
import ro.mirivio.staff.core.gateway.RetrofitOperatorGateway;
import ro.mirivio.staff.core.gateway.RetrofitOperatorOrdersGateway;
import ro.mirivio.staff.core.gateway.RetrofitOwnerGateway;
import ro.mirivio.staff.core.gateway.RetrofitPrintQueueGateway;
import ro.mirivio.staff.core.gateway.RetrofitRejectionReasonsGateway;
import ro.mirivio.staff.core.gateway.RetrofitSessionGateway;
import ro.mirivio.staff.core.handover.HandoverApi;
import ro.mirivio.staff.core.handover.HandoverModule_Companion_ApiFactory;
import ro.mirivio.staff.core.handover.HandoverQueue;
import ro.mirivio.staff.core.handover.HandoverStore;
import ro.mirivio.staff.core.handover.RandomIdempotencyKeys;
import ro.mirivio.staff.core.handover.RetrofitHandoverGateway;
import ro.mirivio.staff.core.location.AndroidOneShotLocation;
import ro.mirivio.staff.core.location.HandoverPinCapture;
import ro.mirivio.staff.core.location.OneShotHandoverPin;
import ro.mirivio.staff.core.network.ApiService;
import ro.mirivio.staff.core.network.AuthInterceptor;
import ro.mirivio.staff.core.network.NetworkModule_ApiServiceFactory;
import ro.mirivio.staff.core.network.NetworkModule_AuthInterceptorFactory;
import ro.mirivio.staff.core.network.NetworkModule_JsonFactory;
import ro.mirivio.staff.core.network.NetworkModule_OkHttpFactory;
import ro.mirivio.staff.core.network.NetworkModule_RetrofitFactory;
import ro.mirivio.staff.core.printing.BluetoothPrinterTransport;
import ro.mirivio.staff.core.printing.PrintQueueLoop;
import ro.mirivio.staff.core.printing.PrintService;
import ro.mirivio.staff.core.printing.PrintServiceSupervisor;
import ro.mirivio.staff.core.printing.PrintService_MembersInjector;
import ro.mirivio.staff.core.printing.PrinterController;
import ro.mirivio.staff.core.printing.PrinterStore;
import ro.mirivio.staff.core.printing.TokenStoreDevice;
import ro.mirivio.staff.core.push.DeviceRegistrationApi;
import ro.mirivio.staff.core.push.FcmTokenSource;
import ro.mirivio.staff.core.push.FirebaseTokenSource;
import ro.mirivio.staff.core.push.PushRegistrar;
import ro.mirivio.staff.core.push.PushTokenStore;
import ro.mirivio.staff.core.push.RetrofitDeviceRegistrationApi;
import ro.mirivio.staff.core.push.StaffFcmService;
import ro.mirivio.staff.core.push.StaffFcmService_MembersInjector;
import ro.mirivio.staff.core.push.TokenStorePushTokens;
import ro.mirivio.staff.core.realtime.RealtimeClient;
import ro.mirivio.staff.core.session.AccountSwitch;
import ro.mirivio.staff.core.session.LastRouteStore;
import ro.mirivio.staff.core.session.LogoutViewModel;
import ro.mirivio.staff.core.session.LogoutViewModel_HiltModules;
import ro.mirivio.staff.core.session.SessionLogout;
import ro.mirivio.staff.core.session.ShellViewModel;
import ro.mirivio.staff.core.session.ShellViewModel_HiltModules;
import ro.mirivio.staff.core.session.UserScopedStore;
import ro.mirivio.staff.core.sound.ToneSoundPlayer;
import ro.mirivio.staff.core.ui.orders.RejectReasonsViewModel;
import ro.mirivio.staff.core.ui.orders.RejectReasonsViewModel_HiltModules;
import ro.mirivio.staff.core.ui.orders.RejectionReasonsRepository;
import ro.mirivio.staff.core.version.AppVersionGate;
import ro.mirivio.staff.feature.waiter.data.local.NotaCachePrefs;
import ro.mirivio.staff.feature.waiter.data.local.WaiterCache;
import ro.mirivio.staff.feature.waiter.data.offline.Connectivity;
import ro.mirivio.staff.feature.waiter.data.offline.OspatarOutbox;
import ro.mirivio.staff.feature.waiter.data.offline.OspatarOutboxPrefs;
import ro.mirivio.staff.feature.waiter.data.offline.OspatarSync;
import ro.mirivio.staff.feature.waiter.data.offline.RetrofitJurnalStergeri;
import ro.mirivio.staff.feature.waiter.data.repository.OspatarRepositoryImpl;
import ro.mirivio.staff.feature.waiter.data.repository.PlicCashRepositoryImpl;
import ro.mirivio.staff.feature.waiter.data.repository.TableBillRepositoryImpl;
import ro.mirivio.staff.feature.waiter.data.repository.TableOrderRepositoryImpl;
import ro.mirivio.staff.feature.waiter.data.repository.TableSessionRepositoryImpl;
import ro.mirivio.staff.feature.waiter.data.repository.WaiterRepositoryImpl;
import ro.mirivio.staff.feature.waiter.domain.usecase.LoadWaiterBootstrap;
import ro.mirivio.staff.feature.waiter.domain.usecase.LoadWaiterFloor;
import ro.mirivio.staff.feature.waiter.presentation.TableBillViewModel;
import ro.mirivio.staff.feature.waiter.presentation.TableBillViewModel_HiltModules;
import ro.mirivio.staff.feature.waiter.presentation.TableOrderViewModel;
import ro.mirivio.staff.feature.waiter.presentation.TableOrderViewModel_HiltModules;
import ro.mirivio.staff.feature.waiter.presentation.TableSessionViewModel;
import ro.mirivio.staff.feature.waiter.presentation.TableSessionViewModel_HiltModules;
import ro.mirivio.staff.feature.waiter.presentation.WaiterViewModel;
import ro.mirivio.staff.feature.waiter.presentation.WaiterViewModel_HiltModules;
import ro.mirivio.staff.feature.waiter.presentation.ospatar.ComandaViewModel;
import ro.mirivio.staff.feature.waiter.presentation.ospatar.ComandaViewModel_HiltModules;
import ro.mirivio.staff.feature.waiter.presentation.ospatar.ContViewModel;
import ro.mirivio.staff.feature.waiter.presentation.ospatar.ContViewModel_HiltModules;
import ro.mirivio.staff.feature.waiter.presentation.ospatar.MasaNouaViewModel;
import ro.mirivio.staff.feature.waiter.presentation.ospatar.MasaNouaViewModel_HiltModules;
import ro.mirivio.staff.feature.waiter.presentation.ospatar.MasaViewModel;
import ro.mirivio.staff.feature.waiter.presentation.ospatar.MasaViewModel_HiltModules;
import ro.mirivio.staff.feature.waiter.presentation.ospatar.NotaViewModel;
import ro.mirivio.staff.feature.waiter.presentation.ospatar.NotaViewModel_HiltModules;
import ro.mirivio.staff.feature.waiter.presentation.ospatar.PredareCashViewModel;
import ro.mirivio.staff.feature.waiter.presentation.ospatar.PredareCashViewModel_HiltModules;
import ro.mirivio.staff.feature.waiter.presentation.ospatar.SalaViewModel;
import ro.mirivio.staff.feature.waiter.presentation.ospatar.SalaViewModel_HiltModules;
import ro.mirivio.staff.features.account.AccountSwitcherViewModel;
import ro.mirivio.staff.features.account.AccountSwitcherViewModel_HiltModules;
import ro.mirivio.staff.features.account.AccountViewModel;
import ro.mirivio.staff.features.account.AccountViewModel_HiltModules;
import ro.mirivio.staff.features.bootstrap.BootstrapViewModel;
import ro.mirivio.staff.features.bootstrap.BootstrapViewModel_HiltModules;
import ro.mirivio.staff.features.courier.CourierCashViewModel;
import ro.mirivio.staff.features.courier.CourierCashViewModel_HiltModules;
import ro.mirivio.staff.features.courier.CourierDeliveryViewModel;
import ro.mirivio.staff.features.courier.CourierDeliveryViewModel_HiltModules;
import ro.mirivio.staff.features.courier.CourierHandoverViewModel;
import ro.mirivio.staff.features.courier.CourierHandoverViewModel_HiltModules;
import ro.mirivio.staff.features.courier.CourierStore;
import ro.mirivio.staff.features.courier.CourierUndeliveredViewModel;
import ro.mirivio.staff.features.courier.CourierUndeliveredViewModel_HiltModules;
import ro.mirivio.staff.features.courier.CourierViewModel;
import ro.mirivio.staff.features.courier.CourierViewModel_HiltModules;
import ro.mirivio.staff.features.kitchen.KitchenViewModel;
import ro.mirivio.staff.features.kitchen.KitchenViewModel_HiltModules;
import ro.mirivio.staff.features.login.LoginViewModel;
import ro.mirivio.staff.features.login.LoginViewModel_HiltModules;
import ro.mirivio.staff.features.operator.CallStore;
import ro.mirivio.staff.features.operator.OperatorOrdersViewModel;
import ro.mirivio.staff.features.operator.OperatorOrdersViewModel_HiltModules;
import ro.mirivio.staff.features.operator.OperatorViewModel;
import ro.mirivio.staff.features.operator.OperatorViewModel_HiltModules;
import ro.mirivio.staff.features.owner.OwnerAttentionViewModel;
import ro.mirivio.staff.features.owner.OwnerAttentionViewModel_HiltModules;
import ro.mirivio.staff.features.owner.OwnerDeliveriesViewModel;
import ro.mirivio.staff.features.owner.OwnerDeliveriesViewModel_HiltModules;
import ro.mirivio.staff.features.owner.OwnerHomeViewModel;
import ro.mirivio.staff.features.owner.OwnerHomeViewModel_HiltModules;
import ro.mirivio.staff.features.owner.OwnerOpsViewModel;
import ro.mirivio.staff.features.owner.OwnerOpsViewModel_HiltModules;
import ro.mirivio.staff.features.owner.OwnerPeakViewModel;
import ro.mirivio.staff.features.owner.OwnerPeakViewModel_HiltModules;
import ro.mirivio.staff.features.owner.OwnerSalesViewModel;
import ro.mirivio.staff.features.owner.OwnerSalesViewModel_HiltModules;
import ro.mirivio.staff.features.owner.OwnerZonesViewModel;
import ro.mirivio.staff.features.owner.OwnerZonesViewModel_HiltModules;
import ro.mirivio.staff.features.pin.PinLoginViewModel;
import ro.mirivio.staff.features.pin.PinLoginViewModel_HiltModules;
import ro.mirivio.staff.features.printer.PrinterViewModel;
import ro.mirivio.staff.features.printer.PrinterViewModel_HiltModules;

/**
 * Entry point that exposes only the static builder(). The private constructor means a graph can
 * only come from Builder.build().
 */
public final class DaggerStaffApp_HiltComponents_SingletonC {
  private DaggerStaffApp_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on each call. The caller must set applicationContextModule before
   * calling build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single module the root component needs. build() refuses to continue until that
   * module has been set.
   */
  public static final class Builder {
    /**
     * Supplies the application Context that many root bindings receive. It stays null until the
     * setter runs, and build() checks for that.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Rejects null through Preconditions.checkNotNull, so a bad argument fails here and not deep
     * inside some constructor. Calling it twice keeps the last module passed.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Throws IllegalStateException if applicationContextModule was never set. Otherwise it
     * constructs the root component, which wires its providers but creates none of the app objects
     * yet.
     */
    public StaffApp_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Root component. Each Provider field below is assigned once in the constructor and then shared
   * with every child component through the singletonCImpl reference they carry, so all scopes see
   * the same root instances.
   */
  private static final class SingletonCImpl extends StaffApp_HiltComponents.SingletonC {
    /**
     * Read by every SwitchingProvider case that needs an application Context. The constructor
     * assigns it before the initialize methods, so it is set before any provider can be resolved.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self-reference handed to every SwitchingProvider and child builder, so they can read this
     * component's provider fields and helper methods.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * A single Json instance, shared by Retrofit (case 2), AccountStore (case 5) and
     * FederatedLogin (case 15).
     */
    private Provider<Json> jsonProvider;

    /**
     * A single TokenStore, passed to AccountStore, FederatedLogin and the two wrappers
     * TokenStorePushTokens (case 45) and TokenStoreDevice (case 48), so all four read and write
     * the same store object.
     */
    private Provider<TokenStore> tokenStoreProvider;

    /**
     * The same AccountStore instance goes to many consumers: the interceptor, the realtime client,
     * the print supervisor, caller lookup, account switching and logout, plus MainActivity,
     * StaffFcmService, LoginViewModel and AccountSwitcherViewModel.
     */
    private Provider<AccountStore> accountStoreProvider;

    /**
     * One SessionEvents object is handed to AuthInterceptor (case 4), AccountSwitch (case 16) and
     * MainActivity.
     */
    private Provider<SessionEvents> sessionEventsProvider;

    /**
     * The interceptor built from AccountStore and SessionEvents. It is passed only to the
     * OkHttpClient factory in case 3.
     */
    private Provider<AuthInterceptor> authInterceptorProvider;

    /**
     * OkHttpClient created from the AuthInterceptor. Retrofit is the only binding that consumes it
     * directly.
     */
    private Provider<OkHttpClient> okHttpProvider;

    /**
     * Retrofit built from the cached client and Json. Case 1 (ApiService) and case 40
     * (HandoverApi) each derive their service interface from this one instance.
     */
    private Provider<Retrofit> retrofitProvider;

    /**
     * ApiService is the common dependency of most gateways and repositories. The helper methods
     * below wrap it in a new gateway object on every call.
     */
    private Provider<ApiService> apiServiceProvider;

    /**
     * CallerNotifications and CallerOverlay are built from the application Context and read only
     * by CallerLookup in case 0.
     */
    private Provider<CallerNotifications> callerNotificationsProvider;

    private Provider<CallerOverlay> callerOverlayProvider;

    /**
     * CallerInApp and IncomingCallHandoff are each shared by CallerLookup, MainActivity and
     * OperatorViewModel, so those three hold the same objects.
     */
    private Provider<CallerInApp> callerInAppProvider;

    private Provider<IncomingCallHandoff> incomingCallHandoffProvider;

    /**
     * CallStore is both wrapped by encryptedCallDraftStore() and listed in the user-scoped store
     * set, so both paths refer to one instance.
     */
    private Provider<CallStore> callStoreProvider;

    /**
     * CallerLookup is injected into IncomingCallReceiver. Its first get() builds the network stack
     * through retrofitOperatorGateway() as well as the caller helpers.
     */
    private Provider<CallerLookup> callerLookupProvider;

    private Provider<FederatedLogin> federatedLoginProvider;

    /**
     * AuthRepository depends on AccountSwitch, which builds the user-scoped set. The first
     * AuthRepository get() therefore creates all eight stores in that set.
     */
    private Provider<AuthRepository> authRepositoryProvider;

    /**
     * First of the eight stores collected by setOfUserScopedStore(). Like the next six, it is
     * built from the application Context alone.
     */
    private Provider<HandoverStore> handoverStoreProvider;

    private Provider<WaiterCache> waiterCacheProvider;

    private Provider<NotaCachePrefs> notaCachePrefsProvider;

    private Provider<OspatarOutboxPrefs> ospatarOutboxPrefsProvider;

    private Provider<CourierStore> courierStoreProvider;

    private Provider<LastRouteStore> lastRouteStoreProvider;

    /**
     * RealtimeClient needs only AccountStore. It is shared by AccountSwitch and, through
     * realtimeClientGateway(), by CourierViewModel, KitchenViewModel and TableOrderViewModel.
     */
    private Provider<RealtimeClient> realtimeClientProvider;

    /**
     * PrintServiceSupervisor is a member of the user-scoped set and is also injected into
     * MainActivity and PrinterViewModel, all as one instance.
     */
    private Provider<PrintServiceSupervisor> printServiceSupervisorProvider;

    private Provider<PrinterStore> printerStoreProvider;

    /**
     * AccountSwitch combines AccountStore, the user-scoped set, RealtimeClient and SessionEvents.
     * AuthRepository, LoginViewModel and AccountSwitcherViewModel share it.
     */
    private Provider<AccountSwitch> accountSwitchProvider;

    private Provider<AppVersionGate> appVersionGateProvider;

    private Provider<BluetoothPrinterTransport> bluetoothPrinterTransportProvider;

    /**
     * PrinterController is shared by MainActivity, PrinterViewModel and PrintQueueLoop, and it
     * uses the same PrinterStore that PrintServiceSupervisor reads.
     */
    private Provider<PrinterController> printerControllerProvider;

    /**
     * The single WaiterRepositoryImpl is behind both use-case helpers in ViewModelCImpl as well as
     * AccountViewModel, ContViewModel, NotaViewModel and WaiterViewModel.
     */
    private Provider<WaiterRepositoryImpl> waiterRepositoryImplProvider;

    private Provider<TableOrderRepositoryImpl> tableOrderRepositoryImplProvider;

    private Provider<OspatarRepositoryImpl> ospatarRepositoryImplProvider;

    /**
     * One OspatarOutbox is shared by RetrofitJurnalStergeri, OspatarSync and the Comanda, Cont,
     * Masa, Sala and TableBill view models.
     */
    private Provider<OspatarOutbox> ospatarOutboxProvider;

    private Provider<TableSessionRepositoryImpl> tableSessionRepositoryImplProvider;

    private Provider<RetrofitJurnalStergeri> retrofitJurnalStergeriProvider;

    /**
     * One AndroidOneShotLocation is reached both directly by HandoverQueue and
     * CourierDeliveryViewModel and indirectly through OneShotHandoverPin and HandoverPinCapture.
     */
    private Provider<AndroidOneShotLocation> androidOneShotLocationProvider;

    private Provider<OneShotHandoverPin> oneShotHandoverPinProvider;

    private Provider<HandoverPinCapture> handoverPinCaptureProvider;

    /**
     * Holds the HandoverApi from case 40, built on the shared Retrofit. Only
     * RetrofitHandoverGateway reads it.
     */
    private Provider<HandoverApi> apiProvider;

    private Provider<RetrofitHandoverGateway> retrofitHandoverGatewayProvider;

    private Provider<RandomIdempotencyKeys> randomIdempotencyKeysProvider;

    /**
     * The same HandoverQueue instance reaches CourierViewModel, CourierHandoverViewModel and
     * CourierUndeliveredViewModel.
     */
    private Provider<HandoverQueue> handoverQueueProvider;

    /**
     * Unscoped: each get() on this field would construct a new FirebaseTokenSource. Consumers only
     * ever receive the DoubleCheck wrapper stored in tokenSourceProvider, so PushRegistrar sees a
     * single instance.
     */
    private Provider<FirebaseTokenSource> firebaseTokenSourceProvider;

    /**
     * Caches the FirebaseTokenSource under its FcmTokenSource type. This is the value
     * PushRegistrar receives.
     */
    private Provider<FcmTokenSource> tokenSourceProvider;

    /**
     * Unscoped in the same way as firebaseTokenSourceProvider. It is used only as the delegate of
     * deviceApiProvider.
     */
    private Provider<RetrofitDeviceRegistrationApi> retrofitDeviceRegistrationApiProvider;

    /**
     * Caches the RetrofitDeviceRegistrationApi under its DeviceRegistrationApi type for
     * PushRegistrar.
     */
    private Provider<DeviceRegistrationApi> deviceApiProvider;

    /**
     * Unscoped delegate; pushTokenStoreProvider is the only field that wraps it.
     */
    private Provider<TokenStorePushTokens> tokenStorePushTokensProvider;

    /**
     * Caches TokenStorePushTokens under its PushTokenStore type, so PushRegistrar gets one token
     * store wrapper.
     */
    private Provider<PushTokenStore> pushTokenStoreProvider;

    /**
     * PushRegistrar is injected into StaffFcmService. Through pushRegistrarGateway() it also
     * reaches SessionLogout and the courier, kitchen, login, operator and waiter view models.
     */
    private Provider<PushRegistrar> pushRegistrarProvider;

    /**
     * One ToneSoundPlayer is shared by CourierViewModel and KitchenViewModel.
     */
    private Provider<ToneSoundPlayer> toneSoundPlayerProvider;

    /**
     * PrintQueueLoop is injected into PrintService and also passed to KitchenViewModel, and both
     * receive the same object.
     */
    private Provider<PrintQueueLoop> printQueueLoopProvider;

    /**
     * TokenStoreDevice wraps the shared TokenStore, and only PrintQueueLoop reads it.
     */
    private Provider<TokenStoreDevice> tokenStoreDeviceProvider;

    /**
     * SessionLogout gets its own freshly built user-scoped set, whose elements are the same cached
     * stores that AccountSwitch holds.
     */
    private Provider<SessionLogout> sessionLogoutProvider;

    private Provider<TableBillRepositoryImpl> tableBillRepositoryImplProvider;

    private Provider<PlicCashRepositoryImpl> plicCashRepositoryImplProvider;

    private Provider<RejectionReasonsRepository> rejectionReasonsRepositoryProvider;

    /**
     * Connectivity is built from the application Context and read by OspatarSync and
     * SalaViewModel.
     */
    private Provider<Connectivity> connectivityProvider;

    /**
     * OspatarSync draws on the shared outbox, the shared connectivity monitor and three waiter
     * repositories. Only SalaViewModel receives it.
     */
    private Provider<OspatarSync> ospatarSyncProvider;

    /**
     * Stores the module first and then fills every provider field. None of the three initialize
     * methods calls get(), so construction creates no app object, and every field is non-null
     * before the component is returned.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // The split across initialize, initialize2 and initialize3 only groups assignments.
      // SwitchingProvider cases read other fields at get() time, so order across these calls
      // matters only where a line reads another field directly, as in initialize2.
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);
      initialize3(applicationContextModuleParam);

    }

    /**
     * Unscoped helper. Each call builds a new RetrofitOperatorGateway around the cached
     * ApiService, so CallerLookup and OperatorViewModel get different gateway objects over the
     * same service.
     */
    private RetrofitOperatorGateway retrofitOperatorGateway() {
      return new RetrofitOperatorGateway(apiServiceProvider.get());
    }

    /**
     * Builds a new EncryptedCallDraftStore over the single CallStore on every call. It is used by
     * CallerLookup (case 0) and OperatorViewModel.
     */
    private EncryptedCallDraftStore encryptedCallDraftStore() {
      return new EncryptedCallDraftStore(callStoreProvider.get());
    }

    /**
     * Builds a new Set of eight stores on each call, with 8 passed to SetBuilder as the expected
     * size. Every element comes from a DoubleCheck provider, so AccountSwitch and SessionLogout
     * hold separate sets containing the same objects. A call forces creation of all eight stores,
     * including PrintServiceSupervisor with its AccountStore and PrinterStore. A new user-scoped
     * store must be added both here and to the size hint.
     */
    private Set<UserScopedStore> setOfUserScopedStore() {
      return SetBuilder.<UserScopedStore>newSetBuilder(8).add(handoverStoreProvider.get()).add(callStoreProvider.get()).add(waiterCacheProvider.get()).add(notaCachePrefsProvider.get()).add(ospatarOutboxPrefsProvider.get()).add(courierStoreProvider.get()).add(lastRouteStoreProvider.get()).add(printServiceSupervisorProvider.get()).build();
    }

    /**
     * Wraps AuthRepository, not ApiService. Getting this gateway forces AuthRepository, then
     * AccountSwitch and the whole user-scoped set. AccountViewModel, BootstrapViewModel and
     * ShellViewModel each receive their own wrapper.
     */
    private RetrofitSessionGateway retrofitSessionGateway() {
      return new RetrofitSessionGateway(authRepositoryProvider.get());
    }

    /**
     * New CourierCashGateway per call; only CourierCashViewModel uses it.
     */
    private RetrofitCourierCashGateway retrofitCourierCashGateway() {
      return new RetrofitCourierCashGateway(apiServiceProvider.get());
    }

    /**
     * New courier gateway per call. The delivery, handover, undelivered and main courier view
     * models each build one when they are created.
     */
    private RetrofitCourierGateway retrofitCourierGateway() {
      return new RetrofitCourierGateway(apiServiceProvider.get());
    }

    /**
     * New wrapper per call around the single RealtimeClient. Each view model that gets one
     * therefore talks to the same realtime connection object.
     */
    private RealtimeClientGateway realtimeClientGateway() {
      return new RealtimeClientGateway(realtimeClientProvider.get());
    }

    /**
     * New wrapper per call around the single PushRegistrar. It is used by SessionLogout (case 49)
     * and by several role view models.
     */
    private PushRegistrarGateway pushRegistrarGateway() {
      return new PushRegistrarGateway(pushRegistrarProvider.get());
    }

    /**
     * New kitchen gateway per call; only KitchenViewModel receives one.
     */
    private RetrofitKitchenGateway retrofitKitchenGateway() {
      return new RetrofitKitchenGateway(apiServiceProvider.get());
    }

    /**
     * Called only from case 47. Because PrintQueueLoop is cached, this method runs once per root
     * component.
     */
    private RetrofitPrintQueueGateway retrofitPrintQueueGateway() {
      return new RetrofitPrintQueueGateway(apiServiceProvider.get());
    }

    /**
     * New gateway per call for OperatorOrdersViewModel.
     */
    private RetrofitOperatorOrdersGateway retrofitOperatorOrdersGateway() {
      return new RetrofitOperatorOrdersGateway(apiServiceProvider.get());
    }

    /**
     * New gateway per call; each of the seven owner view models gets its own instance over the
     * shared ApiService.
     */
    private RetrofitOwnerGateway retrofitOwnerGateway() {
      return new RetrofitOwnerGateway(apiServiceProvider.get());
    }

    /**
     * Called only from case 52. The cached RejectionReasonsRepository means it runs at most once.
     */
    private RetrofitRejectionReasonsGateway retrofitRejectionReasonsGateway() {
      return new RetrofitRejectionReasonsGateway(apiServiceProvider.get());
    }

    /**
     * Assigns the first batch of root providers. Each line wraps a SwitchingProvider in
     * DoubleCheck, which runs the inner get() once under a lock and returns the stored result
     * afterwards, so concurrent first calls still yield one instance.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // The id is the case number in SwitchingProvider.get(), not the field position. For example,
      // apiServiceProvider is id 1 while its dependency jsonProvider is id 6. Renumbering a
      // binding means changing both the id here and its case.
      this.jsonProvider = DoubleCheck.provider(new SwitchingProvider<Json>(singletonCImpl, 6));
      this.tokenStoreProvider = DoubleCheck.provider(new SwitchingProvider<TokenStore>(singletonCImpl, 7));
      this.accountStoreProvider = DoubleCheck.provider(new SwitchingProvider<AccountStore>(singletonCImpl, 5));
      this.sessionEventsProvider = DoubleCheck.provider(new SwitchingProvider<SessionEvents>(singletonCImpl, 8));
      this.authInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AuthInterceptor>(singletonCImpl, 4));
      this.okHttpProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 3));
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 2));
      this.apiServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApiService>(singletonCImpl, 1));
      this.callerNotificationsProvider = DoubleCheck.provider(new SwitchingProvider<CallerNotifications>(singletonCImpl, 9));
      this.callerOverlayProvider = DoubleCheck.provider(new SwitchingProvider<CallerOverlay>(singletonCImpl, 10));
      this.callerInAppProvider = DoubleCheck.provider(new SwitchingProvider<CallerInApp>(singletonCImpl, 11));
      this.incomingCallHandoffProvider = DoubleCheck.provider(new SwitchingProvider<IncomingCallHandoff>(singletonCImpl, 12));
      this.callStoreProvider = DoubleCheck.provider(new SwitchingProvider<CallStore>(singletonCImpl, 13));
      // CallerLookup has id 0 but is assigned late in this method. That is harmless, because
      // DoubleCheck only stores the SwitchingProvider and nothing resolves until the first get().
      this.callerLookupProvider = DoubleCheck.provider(new SwitchingProvider<CallerLookup>(singletonCImpl, 0));
      this.federatedLoginProvider = DoubleCheck.provider(new SwitchingProvider<FederatedLogin>(singletonCImpl, 15));
      this.authRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepository>(singletonCImpl, 14));
      this.handoverStoreProvider = DoubleCheck.provider(new SwitchingProvider<HandoverStore>(singletonCImpl, 17));
      this.waiterCacheProvider = DoubleCheck.provider(new SwitchingProvider<WaiterCache>(singletonCImpl, 18));
      this.notaCachePrefsProvider = DoubleCheck.provider(new SwitchingProvider<NotaCachePrefs>(singletonCImpl, 19));
      this.ospatarOutboxPrefsProvider = DoubleCheck.provider(new SwitchingProvider<OspatarOutboxPrefs>(singletonCImpl, 20));
      this.courierStoreProvider = DoubleCheck.provider(new SwitchingProvider<CourierStore>(singletonCImpl, 21));
      this.lastRouteStoreProvider = DoubleCheck.provider(new SwitchingProvider<LastRouteStore>(singletonCImpl, 22));
      this.realtimeClientProvider = DoubleCheck.provider(new SwitchingProvider<RealtimeClient>(singletonCImpl, 25));
      this.printerStoreProvider = DoubleCheck.provider(new SwitchingProvider<PrinterStore>(singletonCImpl, 24));
      // printerStoreProvider must exist before case 23 runs, not before this line. DoubleCheck
      // does not call its delegate when the wrapper is created.
      this.printServiceSupervisorProvider = DoubleCheck.provider(new SwitchingProvider<PrintServiceSupervisor>(singletonCImpl, 23));
      this.accountSwitchProvider = DoubleCheck.provider(new SwitchingProvider<AccountSwitch>(singletonCImpl, 16));
    }

    /**
     * Second batch of root providers. Three pairs here use a raw Provider cast so that a provider
     * of the implementation class can be stored as a cached provider of its interface.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      this.appVersionGateProvider = DoubleCheck.provider(new SwitchingProvider<AppVersionGate>(singletonCImpl, 26));
      this.bluetoothPrinterTransportProvider = DoubleCheck.provider(new SwitchingProvider<BluetoothPrinterTransport>(singletonCImpl, 28));
      this.printerControllerProvider = DoubleCheck.provider(new SwitchingProvider<PrinterController>(singletonCImpl, 27));
      this.waiterRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<WaiterRepositoryImpl>(singletonCImpl, 29));
      this.tableOrderRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<TableOrderRepositoryImpl>(singletonCImpl, 30));
      this.ospatarRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<OspatarRepositoryImpl>(singletonCImpl, 31));
      this.ospatarOutboxProvider = DoubleCheck.provider(new SwitchingProvider<OspatarOutbox>(singletonCImpl, 32));
      this.tableSessionRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<TableSessionRepositoryImpl>(singletonCImpl, 33));
      this.retrofitJurnalStergeriProvider = DoubleCheck.provider(new SwitchingProvider<RetrofitJurnalStergeri>(singletonCImpl, 34));
      this.androidOneShotLocationProvider = DoubleCheck.provider(new SwitchingProvider<AndroidOneShotLocation>(singletonCImpl, 35));
      this.oneShotHandoverPinProvider = DoubleCheck.provider(new SwitchingProvider<OneShotHandoverPin>(singletonCImpl, 37));
      this.handoverPinCaptureProvider = DoubleCheck.provider(new SwitchingProvider<HandoverPinCapture>(singletonCImpl, 36));
      this.apiProvider = DoubleCheck.provider(new SwitchingProvider<HandoverApi>(singletonCImpl, 40));
      this.retrofitHandoverGatewayProvider = DoubleCheck.provider(new SwitchingProvider<RetrofitHandoverGateway>(singletonCImpl, 39));
      this.randomIdempotencyKeysProvider = DoubleCheck.provider(new SwitchingProvider<RandomIdempotencyKeys>(singletonCImpl, 41));
      this.handoverQueueProvider = DoubleCheck.provider(new SwitchingProvider<HandoverQueue>(singletonCImpl, 38));
      // Must be assigned before the next line. DoubleCheck.provider reads this field immediately
      // and cannot wrap a null delegate.
      this.firebaseTokenSourceProvider = new SwitchingProvider<FirebaseTokenSource>(singletonCImpl, 43);
      // The raw cast lets the FirebaseTokenSource provider be cached as an FcmTokenSource
      // provider. Only this wrapper, never the raw field, is passed on.
      this.tokenSourceProvider = DoubleCheck.provider((Provider) firebaseTokenSourceProvider);
      this.retrofitDeviceRegistrationApiProvider = new SwitchingProvider<RetrofitDeviceRegistrationApi>(singletonCImpl, 44);
      // Same pattern: the raw RetrofitDeviceRegistrationApi provider assigned just above is
      // wrapped and exposed as DeviceRegistrationApi.
      this.deviceApiProvider = DoubleCheck.provider((Provider) retrofitDeviceRegistrationApiProvider);
      this.tokenStorePushTokensProvider = new SwitchingProvider<TokenStorePushTokens>(singletonCImpl, 45);
      // Same pattern for TokenStorePushTokens exposed as PushTokenStore. The raw field must be set
      // first, as it is on the line above.
      this.pushTokenStoreProvider = DoubleCheck.provider((Provider) tokenStorePushTokensProvider);
      // PushRegistrar (case 42) reads the three cached interface providers assigned just above,
      // not their raw delegates.
      this.pushRegistrarProvider = DoubleCheck.provider(new SwitchingProvider<PushRegistrar>(singletonCImpl, 42));
      this.toneSoundPlayerProvider = DoubleCheck.provider(new SwitchingProvider<ToneSoundPlayer>(singletonCImpl, 46));
    }

    /**
     * Third batch of root providers, covering printing, logout, the remaining waiter repositories
     * and the offline sync objects.
     */
    @SuppressWarnings("unchecked")
    private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
      // Listed before printQueueLoopProvider, although case 47 reads tokenStoreDeviceProvider
      // lazily, so either order works.
      this.tokenStoreDeviceProvider = DoubleCheck.provider(new SwitchingProvider<TokenStoreDevice>(singletonCImpl, 48));
      this.printQueueLoopProvider = DoubleCheck.provider(new SwitchingProvider<PrintQueueLoop>(singletonCImpl, 47));
      this.sessionLogoutProvider = DoubleCheck.provider(new SwitchingProvider<SessionLogout>(singletonCImpl, 49));
      this.tableBillRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<TableBillRepositoryImpl>(singletonCImpl, 50));
      this.plicCashRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<PlicCashRepositoryImpl>(singletonCImpl, 51));
      this.rejectionReasonsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RejectionReasonsRepository>(singletonCImpl, 52));
      this.connectivityProvider = DoubleCheck.provider(new SwitchingProvider<Connectivity>(singletonCImpl, 53));
      // OspatarSync (case 54) depends on connectivityProvider and on repository providers from
      // initialize2, all of which are set by the time get() can run.
      this.ospatarSyncProvider = DoubleCheck.provider(new SwitchingProvider<OspatarSync>(singletonCImpl, 54));
    }

    /**
     * Contributes no values, so the set read for this fragment Context option is empty.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    /**
     * Returns a new builder on each call. Each build() with a SavedStateHandleHolder yields a
     * separate retained component that shares this root.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Returns a new builder on each call. Each service gets its own ServiceCImpl, which reads root
     * providers.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Sets nothing: StaffApp receives no fields from this graph.
     */
    @Override
    public void injectStaffApp(StaffApp staffApp) {
    }

    /**
     * Delegates to the private helper that performs the field assignment.
     */
    @Override
    public void injectIncomingCallReceiver(IncomingCallReceiver incomingCallReceiver) {
      injectIncomingCallReceiver2(incomingCallReceiver);
    }

    /**
     * Sets the receiver's lookup to the root CallerLookup. Because that provider is cached, every
     * receiver instance gets the same object, and the first one triggers construction of
     * CallerLookup and its network chain.
     */
    private IncomingCallReceiver injectIncomingCallReceiver2(IncomingCallReceiver instance) {
      IncomingCallReceiver_MembersInjector.injectLookup(instance, callerLookupProvider.get());
      return instance;
    }

    /**
     * One class serves all 55 root bindings, ids 0 to 54. The id chosen at construction selects a
     * branch in get(), which resolves dependencies through the component's own fields so caching
     * is respected. It keeps no instance itself; reuse comes only from a DoubleCheck wrapper
     * around it.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed per instance. It must match one of the cases below, or get() throws an
       * AssertionError.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      /**
       * The casts to T are unchecked because one switch returns many types. The field that holds
       * each provider fixes T, so an id paired with the wrong field type would fail only at the
       * caller as a ClassCastException.
       */
      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Worked example: the first apiServiceProvider.get() enters case 1, which asks for
        // Retrofit (case 2), which needs OkHttpClient (case 3) and Json (case 6). OkHttpClient
        // needs AuthInterceptor (case 4), which needs AccountStore (case 5, reusing Json and
        // building TokenStore in case 7) and SessionEvents (case 8). The build order is Json,
        // TokenStore, AccountStore, SessionEvents, AuthInterceptor, OkHttpClient, Retrofit,
        // ApiService.
        switch (id) {
          case 0: // ro.mirivio.staff.core.calls.CallerLookup 
          // Mixes one fresh gateway and one fresh EncryptedCallDraftStore with five cached
          // objects. The gateway and draft store belong to this CallerLookup alone, while
          // AccountStore and the caller helpers are shared.
          return (T) new CallerLookup(singletonCImpl.retrofitOperatorGateway(), singletonCImpl.accountStoreProvider.get(), singletonCImpl.callerNotificationsProvider.get(), singletonCImpl.callerOverlayProvider.get(), singletonCImpl.callerInAppProvider.get(), singletonCImpl.incomingCallHandoffProvider.get(), singletonCImpl.encryptedCallDraftStore());

          case 1: // ro.mirivio.staff.core.network.ApiService 
          // The module factory turns the cached Retrofit into the ApiService interface, and
          // DoubleCheck keeps that result for every later caller.
          return (T) NetworkModule_ApiServiceFactory.apiService(singletonCImpl.retrofitProvider.get());

          case 2: // retrofit2.Retrofit 
          // Receives the client and Json from their cached providers, so every service built from
          // this Retrofit uses one client and one Json configuration.
          return (T) NetworkModule_RetrofitFactory.retrofit(singletonCImpl.okHttpProvider.get(), singletonCImpl.jsonProvider.get());

          case 3: // okhttp3.OkHttpClient 
          // The OkHttpClient factory receives only the cached AuthInterceptor.
          return (T) NetworkModule_OkHttpFactory.okHttp(singletonCImpl.authInterceptorProvider.get());

          case 4: // ro.mirivio.staff.core.network.AuthInterceptor 
          // Both arguments are cached singletons, so the interceptor reads the same account data
          // and event object as the rest of the app.
          return (T) NetworkModule_AuthInterceptorFactory.authInterceptor(singletonCImpl.accountStoreProvider.get(), singletonCImpl.sessionEventsProvider.get());

          case 5: // ro.mirivio.staff.core.auth.AccountStore 
          // Receives the application Context from the module together with the cached Json and
          // TokenStore. FederatedLogin (case 15) shares those two dependencies.
          return (T) AuthModule_AccountStoreFactory.accountStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.jsonProvider.get(), singletonCImpl.tokenStoreProvider.get());

          case 6: // kotlinx.serialization.json.Json 
          // Has no dependencies; this case runs once because jsonProvider caches its result.
          return (T) NetworkModule_JsonFactory.json();

          case 7: // ro.mirivio.staff.core.auth.TokenStore 
          // Needs only the application Context. The single instance is then shared by five
          // bindings through tokenStoreProvider.
          return (T) new TokenStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 8: // ro.mirivio.staff.core.auth.SessionEvents 
          // Plain constructors such as this one have no dependencies, so their single-instance
          // behaviour comes entirely from the DoubleCheck wrapper on the field.
          return (T) new SessionEvents();

          case 9: // ro.mirivio.staff.core.calls.CallerNotifications 
          return (T) new CallerNotifications(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 10: // ro.mirivio.staff.core.calls.CallerOverlay 
          return (T) new CallerOverlay(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 11: // ro.mirivio.staff.core.calls.CallerInApp 
          // No dependencies; sharing with MainActivity and OperatorViewModel relies on the
          // DoubleCheck-wrapped callerInAppProvider.
          return (T) new CallerInApp();

          case 12: // ro.mirivio.staff.core.calls.IncomingCallHandoff 
          return (T) new IncomingCallHandoff();

          case 13: // ro.mirivio.staff.features.operator.CallStore 
          return (T) new CallStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 14: // ro.mirivio.staff.core.auth.AuthRepository 
          // Reading accountSwitchProvider here pulls in RealtimeClient and all eight user-scoped
          // stores. The first AuthRepository request, for example from MainActivity injection,
          // therefore builds much of the graph.
          return (T) new AuthRepository(singletonCImpl.apiServiceProvider.get(), singletonCImpl.accountStoreProvider.get(), singletonCImpl.federatedLoginProvider.get(), singletonCImpl.accountSwitchProvider.get());

          case 15: // ro.mirivio.staff.core.auth.FederatedLogin 
          // Shares the cached Json and TokenStore with AccountStore.
          return (T) AuthModule_FederatedLoginFactory.federatedLogin(singletonCImpl.jsonProvider.get(), singletonCImpl.tokenStoreProvider.get());

          case 16: // ro.mirivio.staff.core.session.AccountSwitch 
          // Receives a freshly built set whose elements are the cached stores. A store added to
          // the set later would reach AccountSwitch only through setOfUserScopedStore().
          return (T) new AccountSwitch(singletonCImpl.accountStoreProvider.get(), singletonCImpl.setOfUserScopedStore(), singletonCImpl.realtimeClientProvider.get(), singletonCImpl.sessionEventsProvider.get());

          case 17: // ro.mirivio.staff.core.handover.HandoverStore 
          // Cases 17 to 22 each build one store from the application Context alone, and each also
          // appears in setOfUserScopedStore().
          return (T) new HandoverStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 18: // ro.mirivio.staff.feature.waiter.data.local.WaiterCache 
          return (T) new WaiterCache(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 19: // ro.mirivio.staff.feature.waiter.data.local.NotaCachePrefs 
          return (T) new NotaCachePrefs(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 20: // ro.mirivio.staff.feature.waiter.data.offline.OspatarOutboxPrefs 
          return (T) new OspatarOutboxPrefs(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 21: // ro.mirivio.staff.features.courier.CourierStore 
          return (T) new CourierStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 22: // ro.mirivio.staff.core.session.LastRouteStore 
          return (T) new LastRouteStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 23: // ro.mirivio.staff.core.printing.PrintServiceSupervisor 
          // Reads AccountStore and PrinterStore from their caches, so it sees the same printer
          // settings object that PrinterController (case 27) uses.
          return (T) new PrintServiceSupervisor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountStoreProvider.get(), singletonCImpl.printerStoreProvider.get());

          case 24: // ro.mirivio.staff.core.printing.PrinterStore 
          return (T) new PrinterStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 25: // ro.mirivio.staff.core.realtime.RealtimeClient 
          // Needs only AccountStore. Its single instance is shared by AccountSwitch and every
          // realtimeClientGateway() wrapper.
          return (T) new RealtimeClient(singletonCImpl.accountStoreProvider.get());

          case 26: // ro.mirivio.staff.core.version.AppVersionGate 
          // AppVersionGate is built on ApiService and injected into MainActivity only.
          return (T) new AppVersionGate(singletonCImpl.apiServiceProvider.get());

          case 27: // ro.mirivio.staff.core.printing.PrinterController 
          // Combines the cached Bluetooth transport with the same PrinterStore used by
          // PrintServiceSupervisor.
          return (T) new PrinterController(singletonCImpl.bluetoothPrinterTransportProvider.get(), singletonCImpl.printerStoreProvider.get());

          case 28: // ro.mirivio.staff.core.printing.BluetoothPrinterTransport 
          // Built from the application Context. PrinterController is the only binding that reads
          // it.
          return (T) new BluetoothPrinterTransport(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 29: // ro.mirivio.staff.feature.waiter.data.repository.WaiterRepositoryImpl 
          // WaiterCache is also in the user-scoped set, so the repository and account switching
          // share one cache object.
          return (T) new WaiterRepositoryImpl(singletonCImpl.apiServiceProvider.get(), singletonCImpl.waiterCacheProvider.get());

          case 30: // ro.mirivio.staff.feature.waiter.data.repository.TableOrderRepositoryImpl 
          return (T) new TableOrderRepositoryImpl(singletonCImpl.apiServiceProvider.get());

          case 31: // ro.mirivio.staff.feature.waiter.data.repository.OspatarRepositoryImpl 
          // OspatarRepositoryImpl and TableBillRepositoryImpl (case 50) both receive the single
          // NotaCachePrefs, which is also user-scoped.
          return (T) new OspatarRepositoryImpl(singletonCImpl.apiServiceProvider.get(), singletonCImpl.notaCachePrefsProvider.get());

          case 32: // ro.mirivio.staff.feature.waiter.data.offline.OspatarOutbox 
          // The outbox wraps OspatarOutboxPrefs, the user-scoped store from case 20.
          return (T) new OspatarOutbox(singletonCImpl.ospatarOutboxPrefsProvider.get());

          case 33: // ro.mirivio.staff.feature.waiter.data.repository.TableSessionRepositoryImpl 
          return (T) new TableSessionRepositoryImpl(singletonCImpl.apiServiceProvider.get());

          case 34: // ro.mirivio.staff.feature.waiter.data.offline.RetrofitJurnalStergeri 
          // Takes the shared ApiService and the shared OspatarOutbox, so it and the waiter view
          // models see the same outbox object.
          return (T) new RetrofitJurnalStergeri(singletonCImpl.apiServiceProvider.get(), singletonCImpl.ospatarOutboxProvider.get());

          case 35: // ro.mirivio.staff.core.location.AndroidOneShotLocation 
          // A single location helper built from the application Context. Cases 37 and 38 and
          // CourierDeliveryViewModel all reuse it.
          return (T) new AndroidOneShotLocation(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 36: // ro.mirivio.staff.core.location.HandoverPinCapture 
          // HandoverPinCapture wraps OneShotHandoverPin (case 37), which wraps
          // AndroidOneShotLocation (case 35). HandoverQueue (case 38) takes that location object
          // directly, so both paths share one instance.
          return (T) new HandoverPinCapture(singletonCImpl.oneShotHandoverPinProvider.get());

          case 37: // ro.mirivio.staff.core.location.OneShotHandoverPin 
          return (T) new OneShotHandoverPin(singletonCImpl.androidOneShotLocationProvider.get());

          case 38: // ro.mirivio.staff.core.handover.HandoverQueue 
          // Five cached dependencies. The first get() also resolves RetrofitHandoverGateway, which
          // builds HandoverApi from the shared Retrofit, and it instantiates HandoverStore and
          // CourierStore if the user-scoped set has not done so yet.
          return (T) new HandoverQueue(singletonCImpl.retrofitHandoverGatewayProvider.get(), singletonCImpl.handoverStoreProvider.get(), singletonCImpl.courierStoreProvider.get(), singletonCImpl.androidOneShotLocationProvider.get(), singletonCImpl.randomIdempotencyKeysProvider.get());

          case 39: // ro.mirivio.staff.core.handover.RetrofitHandoverGateway 
          // Takes HandoverApi from apiProvider rather than ApiService.
          return (T) new RetrofitHandoverGateway(singletonCImpl.apiProvider.get());

          case 40: // ro.mirivio.staff.core.handover.HandoverApi 
          // Built from the same cached Retrofit that ApiService uses, so both share one client and
          // Json configuration.
          return (T) HandoverModule_Companion_ApiFactory.api(singletonCImpl.retrofitProvider.get());

          case 41: // ro.mirivio.staff.core.handover.RandomIdempotencyKeys 
          // No dependencies; the one instance is passed only to HandoverQueue.
          return (T) new RandomIdempotencyKeys();

          case 42: // ro.mirivio.staff.core.push.PushRegistrar 
          // Receives the three cached interface wrappers from initialize2, so its token source,
          // device API and token store are single instances even though their raw providers are
          // not cached.
          return (T) new PushRegistrar(singletonCImpl.tokenSourceProvider.get(), singletonCImpl.deviceApiProvider.get(), singletonCImpl.pushTokenStoreProvider.get());

          case 43: // ro.mirivio.staff.core.push.FirebaseTokenSource 
          // Reached only through firebaseTokenSourceProvider, whose result tokenSourceProvider
          // caches.
          return (T) new FirebaseTokenSource();

          case 44: // ro.mirivio.staff.core.push.RetrofitDeviceRegistrationApi 
          // Builds the device registration client on the shared ApiService.
          return (T) new RetrofitDeviceRegistrationApi(singletonCImpl.apiServiceProvider.get());

          case 45: // ro.mirivio.staff.core.push.TokenStorePushTokens 
          // TokenStorePushTokens and TokenStoreDevice (case 48) each wrap the same TokenStore
          // instance.
          return (T) new TokenStorePushTokens(singletonCImpl.tokenStoreProvider.get());

          case 46: // ro.mirivio.staff.core.sound.ToneSoundPlayer 
          return (T) new ToneSoundPlayer();

          case 47: // ro.mirivio.staff.core.printing.PrintQueueLoop 
          // The print gateway is created here once per cached loop. The dispatcher is taken from
          // DispatcherModule when this case runs, and the single PrinterController is shared with
          // the UI.
          return (T) new PrintQueueLoop(singletonCImpl.retrofitPrintQueueGateway(), singletonCImpl.printerControllerProvider.get(), singletonCImpl.tokenStoreDeviceProvider.get(), DispatcherModule_DefaultDispatcherFactory.defaultDispatcher());

          case 48: // ro.mirivio.staff.core.printing.TokenStoreDevice 
          return (T) new TokenStoreDevice(singletonCImpl.tokenStoreProvider.get());

          case 49: // ro.mirivio.staff.core.session.SessionLogout 
          // Uses the push gateway wrapper, the shared AccountStore and a freshly built user-scoped
          // set whose elements match those held by AccountSwitch.
          return (T) new SessionLogout(singletonCImpl.pushRegistrarGateway(), singletonCImpl.accountStoreProvider.get(), singletonCImpl.setOfUserScopedStore());

          case 50: // ro.mirivio.staff.feature.waiter.data.repository.TableBillRepositoryImpl 
          // Shares ApiService and NotaCachePrefs with OspatarRepositoryImpl.
          return (T) new TableBillRepositoryImpl(singletonCImpl.apiServiceProvider.get(), singletonCImpl.notaCachePrefsProvider.get());

          case 51: // ro.mirivio.staff.feature.waiter.data.repository.PlicCashRepositoryImpl 
          // PlicCashRepositoryImpl depends only on ApiService and is read only by
          // PredareCashViewModel.
          return (T) new PlicCashRepositoryImpl(singletonCImpl.apiServiceProvider.get());

          case 52: // ro.mirivio.staff.core.ui.orders.RejectionReasonsRepository 
          // The only caller of retrofitRejectionReasonsGateway(), so one such gateway exists once
          // this repository is cached.
          return (T) new RejectionReasonsRepository(singletonCImpl.retrofitRejectionReasonsGateway());

          case 53: // ro.mirivio.staff.feature.waiter.data.offline.Connectivity 
          return (T) new Connectivity(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 54: // ro.mirivio.staff.feature.waiter.data.offline.OspatarSync 
          // Combines the shared outbox, connectivity and three cached waiter repositories, the
          // same instances that the Masa, Comanda and TableBill view models hold.
          return (T) new OspatarSync(singletonCImpl.ospatarOutboxProvider.get(), singletonCImpl.connectivityProvider.get(), singletonCImpl.tableOrderRepositoryImplProvider.get(), singletonCImpl.tableBillRepositoryImplProvider.get(), singletonCImpl.ospatarRepositoryImplProvider.get());

          // Reached only if an id is wired without a matching case; the id becomes the error
          // message.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the SavedStateHandleHolder that every retained component requires, then creates the
   * component on top of the given root.
   */
  private static final class ActivityRetainedCBuilder implements StaffApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolderParam) {
      // Null is rejected here, so build() can only fail for a holder that was never set.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolderParam);
      return this;
    }

    @Override
    public StaffApp_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException if savedStateHandleHolder was never set.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * One instance per retained activity scope. It owns only the ActivityRetainedLifecycle binding
   * and forwards everything else to the root through singletonCImpl.
   */
  private static final class ActivityRetainedCImpl extends StaffApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Cached per retained component, so each retained scope has exactly one lifecycle object and
     * separate retained components never share it.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // Wires the lifecycle provider without creating the lifecycle; the holder argument is not
      // stored.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Returns a new builder on each call. Every activity component built from it shares this
      // retained component and the root.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the same lifecycle object on every call within this retained component, because
      // the provider is DoubleCheck-wrapped.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same id-switch pattern as the root's SwitchingProvider, but with a single binding at id 0.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The lifecycle comes from the library module factory, which takes no arguments from
          // this graph.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Reached only if an id other than 0 is ever passed.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builder for components tied to a View inside a fragment. It carries the full parent chain down
   * so the new component can reach every scope above it.
   */
  private static final class ViewWithFragmentCBuilder implements StaffApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View viewParam) {
      // Rejects null immediately; build() then only checks that a view was set.
      this.view = Preconditions.checkNotNull(viewParam);
      return this;
    }

    @Override
    public StaffApp_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // Throws IllegalStateException if no view was given. The view is handed to the constructor,
      // which does not keep it.
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Holds the root, retained, activity and fragment references but declares no bindings or
   * injection methods of its own.
   */
  private static final class ViewWithFragmentCImpl extends StaffApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Builder for fragment components. It holds the activity chain and requires the Fragment before
   * build().
   */
  private static final class FragmentCBuilder implements StaffApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragmentParam) {
      this.fragment = Preconditions.checkNotNull(fragmentParam);
      return this;
    }

    @Override
    public StaffApp_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Throws IllegalStateException if no fragment was set. The fragment is passed on but not
      // stored by FragmentCImpl.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Fragment-level component. It defines no bindings of its own and relies on its activity for
   * view model factories.
   */
  private static final class FragmentCImpl extends StaffApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity, so a fragment's view models use the same key map and a fresh
      // ViewModelCBuilder tied to the same retained component as their activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment component along so a view created inside the fragment sees the whole
      // parent chain.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Builder for views attached directly to an activity, without a fragment in between.
   */
  private static final class ViewCBuilder implements StaffApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View viewParam) {
      this.view = Preconditions.checkNotNull(viewParam);
      return this;
    }

    @Override
    public StaffApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // Throws IllegalStateException if no view was set.
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Activity-level view component that stores its parents and adds no bindings.
   */
  private static final class ViewCImpl extends StaffApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Builder for activity components. It requires the Activity instance and carries the root and
   * retained components.
   */
  private static final class ActivityCBuilder implements StaffApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activityParam) {
      this.activity = Preconditions.checkNotNull(activityParam);
      return this;
    }

    @Override
    public StaffApp_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Throws IllegalStateException if no activity was set; the activity is not stored by
      // ActivityCImpl.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Activity-level component. It injects MainActivity and supplies the view model key map and the
   * builder used to create view model components.
   */
  private static final class ActivityCImpl extends StaffApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Delegates to injectMainActivity2, which performs the nine assignments.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call pairs a freshly built key map with a new ViewModelCBuilder for this activity's
      // retained component. That builder later receives the SavedStateHandle and
      // ViewModelLifecycle of the view model being created.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Builds a new 35-entry map on each call. Keys are class-name strings from
     * LazyClassKeyProvider, and LazyClassKeyMap matches a requested Class by its name, so only
     * exact fully qualified names are recognised. This list must stay in step with
     * getHiltViewModelMap(), which uses the same strings.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(35).put(LazyClassKeyProvider.ro_mirivio_staff_features_account_AccountSwitcherViewModel, AccountSwitcherViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_features_account_AccountViewModel, AccountViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_features_bootstrap_BootstrapViewModel, BootstrapViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_ospatar_ComandaViewModel, ComandaViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_ospatar_ContViewModel, ContViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_features_courier_CourierCashViewModel, CourierCashViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_features_courier_CourierDeliveryViewModel, CourierDeliveryViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_features_courier_CourierHandoverViewModel, CourierHandoverViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_features_courier_CourierUndeliveredViewModel, CourierUndeliveredViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_features_courier_CourierViewModel, CourierViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_features_kitchen_KitchenViewModel, KitchenViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_features_login_LoginViewModel, LoginViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_core_session_LogoutViewModel, LogoutViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_ospatar_MasaNouaViewModel, MasaNouaViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_ospatar_MasaViewModel, MasaViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_ospatar_NotaViewModel, NotaViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_features_operator_OperatorOrdersViewModel, OperatorOrdersViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_features_operator_OperatorViewModel, OperatorViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_features_owner_OwnerAttentionViewModel, OwnerAttentionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_features_owner_OwnerDeliveriesViewModel, OwnerDeliveriesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_features_owner_OwnerHomeViewModel, OwnerHomeViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_features_owner_OwnerOpsViewModel, OwnerOpsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_features_owner_OwnerPeakViewModel, OwnerPeakViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_features_owner_OwnerSalesViewModel, OwnerSalesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_features_owner_OwnerZonesViewModel, OwnerZonesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_features_pin_PinLoginViewModel, PinLoginViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_ospatar_PredareCashViewModel, PredareCashViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_features_printer_PrinterViewModel, PrinterViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_core_ui_orders_RejectReasonsViewModel, RejectReasonsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_ospatar_SalaViewModel, SalaViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_core_session_ShellViewModel, ShellViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_TableBillViewModel, TableBillViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_TableOrderViewModel, TableOrderViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_TableSessionViewModel, TableSessionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_WaiterViewModel, WaiterViewModel_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new builder on each call; each view model component is built from its own builder
      // instance.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this activity component along so fragments can delegate their view model factory
      // lookups to it.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Sets nine members from cached root providers, so a recreated MainActivity receives the same
     * objects as before. Resolving AuthRepository first also builds AccountSwitch, RealtimeClient
     * and the user-scoped stores on a fresh start.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectAuth(instance, singletonCImpl.authRepositoryProvider.get());
      MainActivity_MembersInjector.injectSessionEvents(instance, singletonCImpl.sessionEventsProvider.get());
      MainActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountStoreProvider.get());
      MainActivity_MembersInjector.injectLastRoute(instance, singletonCImpl.lastRouteStoreProvider.get());
      MainActivity_MembersInjector.injectVersionGate(instance, singletonCImpl.appVersionGateProvider.get());
      MainActivity_MembersInjector.injectCallHandoff(instance, singletonCImpl.incomingCallHandoffProvider.get());
      MainActivity_MembersInjector.injectCallerInApp(instance, singletonCImpl.callerInAppProvider.get());
      // Injects the same PrintServiceSupervisor instance that sits in the user-scoped set and in
      // PrinterViewModel.
      MainActivity_MembersInjector.injectPrintService(instance, singletonCImpl.printServiceSupervisorProvider.get());
      MainActivity_MembersInjector.injectPrinter(instance, singletonCImpl.printerControllerProvider.get());
      return instance;
    }
  }

  /**
   * Builder for service components. It requires the Service instance before build().
   */
  private static final class ServiceCBuilder implements StaffApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public StaffApp_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      // Throws IllegalStateException if no service was set; ServiceCImpl does not keep the
      // service.
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Service-level component with no bindings of its own. Both injection methods read root
   * providers directly.
   */
  private static final class ServiceCImpl extends StaffApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectPrintService(PrintService printService) {
      injectPrintService2(printService);
    }

    @Override
    public void injectStaffFcmService(StaffFcmService staffFcmService) {
      injectStaffFcmService2(staffFcmService);
    }

    /**
     * Injects the same cached PrintQueueLoop that KitchenViewModel receives, so the service and
     * the kitchen screen hold one loop object.
     */
    private PrintService injectPrintService2(PrintService instance) {
      PrintService_MembersInjector.injectQueue(instance, singletonCImpl.printQueueLoopProvider.get());
      return instance;
    }

    /**
     * Injects the cached PushRegistrar and AccountStore, which are shared with the login and
     * logout paths.
     */
    private StaffFcmService injectStaffFcmService2(StaffFcmService instance) {
      StaffFcmService_MembersInjector.injectRegistrar(instance, singletonCImpl.pushRegistrarProvider.get());
      StaffFcmService_MembersInjector.injectAccounts(instance, singletonCImpl.accountStoreProvider.get());
      return instance;
    }
  }

  /**
   * Holds the fully qualified class names used as keys by both view model maps. Each string must
   * equal its class name exactly for LazyClassKeyMap to find the entry.
   */
  private static final class LazyClassKeyProvider {
    static String ro_mirivio_staff_core_ui_orders_RejectReasonsViewModel = "ro.mirivio.staff.core.ui.orders.RejectReasonsViewModel";

    static String ro_mirivio_staff_feature_waiter_presentation_TableBillViewModel = "ro.mirivio.staff.feature.waiter.presentation.TableBillViewModel";

    static String ro_mirivio_staff_feature_waiter_presentation_ospatar_ContViewModel = "ro.mirivio.staff.feature.waiter.presentation.ospatar.ContViewModel";

    static String ro_mirivio_staff_features_printer_PrinterViewModel = "ro.mirivio.staff.features.printer.PrinterViewModel";

    static String ro_mirivio_staff_feature_waiter_presentation_TableSessionViewModel = "ro.mirivio.staff.feature.waiter.presentation.TableSessionViewModel";

    static String ro_mirivio_staff_features_pin_PinLoginViewModel = "ro.mirivio.staff.features.pin.PinLoginViewModel";

    static String ro_mirivio_staff_feature_waiter_presentation_WaiterViewModel = "ro.mirivio.staff.feature.waiter.presentation.WaiterViewModel";

    static String ro_mirivio_staff_feature_waiter_presentation_ospatar_SalaViewModel = "ro.mirivio.staff.feature.waiter.presentation.ospatar.SalaViewModel";

    static String ro_mirivio_staff_features_account_AccountViewModel = "ro.mirivio.staff.features.account.AccountViewModel";

    static String ro_mirivio_staff_features_courier_CourierHandoverViewModel = "ro.mirivio.staff.features.courier.CourierHandoverViewModel";

    static String ro_mirivio_staff_features_owner_OwnerZonesViewModel = "ro.mirivio.staff.features.owner.OwnerZonesViewModel";

    static String ro_mirivio_staff_feature_waiter_presentation_ospatar_MasaNouaViewModel = "ro.mirivio.staff.feature.waiter.presentation.ospatar.MasaNouaViewModel";

    static String ro_mirivio_staff_features_operator_OperatorViewModel = "ro.mirivio.staff.features.operator.OperatorViewModel";

    static String ro_mirivio_staff_features_courier_CourierCashViewModel = "ro.mirivio.staff.features.courier.CourierCashViewModel";

    static String ro_mirivio_staff_features_owner_OwnerAttentionViewModel = "ro.mirivio.staff.features.owner.OwnerAttentionViewModel";

    static String ro_mirivio_staff_core_session_LogoutViewModel = "ro.mirivio.staff.core.session.LogoutViewModel";

    static String ro_mirivio_staff_feature_waiter_presentation_ospatar_NotaViewModel = "ro.mirivio.staff.feature.waiter.presentation.ospatar.NotaViewModel";

    static String ro_mirivio_staff_features_owner_OwnerDeliveriesViewModel = "ro.mirivio.staff.features.owner.OwnerDeliveriesViewModel";

    static String ro_mirivio_staff_features_kitchen_KitchenViewModel = "ro.mirivio.staff.features.kitchen.KitchenViewModel";

    static String ro_mirivio_staff_feature_waiter_presentation_ospatar_PredareCashViewModel = "ro.mirivio.staff.feature.waiter.presentation.ospatar.PredareCashViewModel";

    static String ro_mirivio_staff_features_operator_OperatorOrdersViewModel = "ro.mirivio.staff.features.operator.OperatorOrdersViewModel";

    static String ro_mirivio_staff_core_session_ShellViewModel = "ro.mirivio.staff.core.session.ShellViewModel";

    static String ro_mirivio_staff_feature_waiter_presentation_TableOrderViewModel = "ro.mirivio.staff.feature.waiter.presentation.TableOrderViewModel";

    static String ro_mirivio_staff_feature_waiter_presentation_ospatar_MasaViewModel = "ro.mirivio.staff.feature.waiter.presentation.ospatar.MasaViewModel";

    static String ro_mirivio_staff_features_owner_OwnerPeakViewModel = "ro.mirivio.staff.features.owner.OwnerPeakViewModel";

    static String ro_mirivio_staff_features_courier_CourierDeliveryViewModel = "ro.mirivio.staff.features.courier.CourierDeliveryViewModel";

    static String ro_mirivio_staff_features_login_LoginViewModel = "ro.mirivio.staff.features.login.LoginViewModel";

    static String ro_mirivio_staff_features_owner_OwnerOpsViewModel = "ro.mirivio.staff.features.owner.OwnerOpsViewModel";

    static String ro_mirivio_staff_features_account_AccountSwitcherViewModel = "ro.mirivio.staff.features.account.AccountSwitcherViewModel";

    static String ro_mirivio_staff_features_courier_CourierViewModel = "ro.mirivio.staff.features.courier.CourierViewModel";

    static String ro_mirivio_staff_feature_waiter_presentation_ospatar_ComandaViewModel = "ro.mirivio.staff.feature.waiter.presentation.ospatar.ComandaViewModel";

    static String ro_mirivio_staff_features_courier_CourierUndeliveredViewModel = "ro.mirivio.staff.features.courier.CourierUndeliveredViewModel";

    static String ro_mirivio_staff_features_owner_OwnerSalesViewModel = "ro.mirivio.staff.features.owner.OwnerSalesViewModel";

    static String ro_mirivio_staff_features_bootstrap_BootstrapViewModel = "ro.mirivio.staff.features.bootstrap.BootstrapViewModel";

    static String ro_mirivio_staff_features_owner_OwnerHomeViewModel = "ro.mirivio.staff.features.owner.OwnerHomeViewModel";

    /**
     * KeepFieldType marks fields whose declared type the code shrinker must retain. These fields
     * are never assigned or read here; they keep each view model class referenced so its name
     * string still matches.
     */
    @KeepFieldType
    LoginViewModel ro_mirivio_staff_features_login_LoginViewModel2;

    @KeepFieldType
    PinLoginViewModel ro_mirivio_staff_features_pin_PinLoginViewModel2;

    @KeepFieldType
    AccountViewModel ro_mirivio_staff_features_account_AccountViewModel2;

    @KeepFieldType
    AccountSwitcherViewModel ro_mirivio_staff_features_account_AccountSwitcherViewModel2;

    @KeepFieldType
    LogoutViewModel ro_mirivio_staff_core_session_LogoutViewModel2;

    @KeepFieldType
    ShellViewModel ro_mirivio_staff_core_session_ShellViewModel2;

    @KeepFieldType
    BootstrapViewModel ro_mirivio_staff_features_bootstrap_BootstrapViewModel2;

    @KeepFieldType
    CourierViewModel ro_mirivio_staff_features_courier_CourierViewModel2;

    @KeepFieldType
    CourierCashViewModel ro_mirivio_staff_features_courier_CourierCashViewModel2;

    @KeepFieldType
    CourierDeliveryViewModel ro_mirivio_staff_features_courier_CourierDeliveryViewModel2;

    @KeepFieldType
    CourierHandoverViewModel ro_mirivio_staff_features_courier_CourierHandoverViewModel2;

    @KeepFieldType
    CourierUndeliveredViewModel ro_mirivio_staff_features_courier_CourierUndeliveredViewModel2;

    @KeepFieldType
    OwnerHomeViewModel ro_mirivio_staff_features_owner_OwnerHomeViewModel2;

    @KeepFieldType
    OwnerAttentionViewModel ro_mirivio_staff_features_owner_OwnerAttentionViewModel2;

    @KeepFieldType
    OwnerSalesViewModel ro_mirivio_staff_features_owner_OwnerSalesViewModel2;

    @KeepFieldType
    OwnerPeakViewModel ro_mirivio_staff_features_owner_OwnerPeakViewModel2;

    @KeepFieldType
    OwnerZonesViewModel ro_mirivio_staff_features_owner_OwnerZonesViewModel2;

    @KeepFieldType
    OwnerDeliveriesViewModel ro_mirivio_staff_features_owner_OwnerDeliveriesViewModel2;

    @KeepFieldType
    OwnerOpsViewModel ro_mirivio_staff_features_owner_OwnerOpsViewModel2;

    @KeepFieldType
    KitchenViewModel ro_mirivio_staff_features_kitchen_KitchenViewModel2;

    @KeepFieldType
    OperatorViewModel ro_mirivio_staff_features_operator_OperatorViewModel2;

    @KeepFieldType
    OperatorOrdersViewModel ro_mirivio_staff_features_operator_OperatorOrdersViewModel2;

    @KeepFieldType
    TableSessionViewModel ro_mirivio_staff_feature_waiter_presentation_TableSessionViewModel2;

    @KeepFieldType
    TableOrderViewModel ro_mirivio_staff_feature_waiter_presentation_TableOrderViewModel2;

    @KeepFieldType
    TableBillViewModel ro_mirivio_staff_feature_waiter_presentation_TableBillViewModel2;

    @KeepFieldType
    WaiterViewModel ro_mirivio_staff_feature_waiter_presentation_WaiterViewModel2;

    @KeepFieldType
    ContViewModel ro_mirivio_staff_feature_waiter_presentation_ospatar_ContViewModel2;

    @KeepFieldType
    SalaViewModel ro_mirivio_staff_feature_waiter_presentation_ospatar_SalaViewModel2;

    @KeepFieldType
    MasaViewModel ro_mirivio_staff_feature_waiter_presentation_ospatar_MasaViewModel2;

    @KeepFieldType
    MasaNouaViewModel ro_mirivio_staff_feature_waiter_presentation_ospatar_MasaNouaViewModel2;

    @KeepFieldType
    ComandaViewModel ro_mirivio_staff_feature_waiter_presentation_ospatar_ComandaViewModel2;

    @KeepFieldType
    NotaViewModel ro_mirivio_staff_feature_waiter_presentation_ospatar_NotaViewModel2;

    @KeepFieldType
    PredareCashViewModel ro_mirivio_staff_feature_waiter_presentation_ospatar_PredareCashViewModel2;

    @KeepFieldType
    PrinterViewModel ro_mirivio_staff_features_printer_PrinterViewModel2;

    @KeepFieldType
    RejectReasonsViewModel ro_mirivio_staff_core_ui_orders_RejectReasonsViewModel2;
  }

  /**
   * Collects the SavedStateHandle and ViewModelLifecycle for one view model request. A new builder
   * is made for each factory call.
   */
  private static final class ViewModelCBuilder implements StaffApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Rejects null, so a handle is always present once build() succeeds.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Rejects null. The lifecycle is required by build() but is not kept by ViewModelCImpl.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public StaffApp_HiltComponents.ViewModelC build() {
      // Both values are required, and a missing one throws IllegalStateException naming its class.
      // The handle is stored for the view models that need it.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * One instance per view model request. Its providers are plain SwitchingProviders without
   * DoubleCheck, so each get() constructs a new view model, and nothing in this component caches
   * them.
   */
  private static final class ViewModelCImpl extends StaffApp_HiltComponents.ViewModelC {
    /**
     * Read only by cases 6, 7, 8 and 33, which pass it into the CourierDelivery, CourierHandover,
     * CourierUndelivered and TableSession view models.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference passed to each SwitchingProvider so cases can call loadWaiterBootstrap(),
     * loadWaiterFloor() and read savedStateHandle.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<AccountSwitcherViewModel> accountSwitcherViewModelProvider;

    private Provider<AccountViewModel> accountViewModelProvider;

    private Provider<BootstrapViewModel> bootstrapViewModelProvider;

    private Provider<ComandaViewModel> comandaViewModelProvider;

    private Provider<ContViewModel> contViewModelProvider;

    private Provider<CourierCashViewModel> courierCashViewModelProvider;

    private Provider<CourierDeliveryViewModel> courierDeliveryViewModelProvider;

    private Provider<CourierHandoverViewModel> courierHandoverViewModelProvider;

    private Provider<CourierUndeliveredViewModel> courierUndeliveredViewModelProvider;

    private Provider<CourierViewModel> courierViewModelProvider;

    private Provider<KitchenViewModel> kitchenViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<LogoutViewModel> logoutViewModelProvider;

    private Provider<MasaNouaViewModel> masaNouaViewModelProvider;

    private Provider<MasaViewModel> masaViewModelProvider;

    private Provider<NotaViewModel> notaViewModelProvider;

    private Provider<OperatorOrdersViewModel> operatorOrdersViewModelProvider;

    private Provider<OperatorViewModel> operatorViewModelProvider;

    private Provider<OwnerAttentionViewModel> ownerAttentionViewModelProvider;

    private Provider<OwnerDeliveriesViewModel> ownerDeliveriesViewModelProvider;

    private Provider<OwnerHomeViewModel> ownerHomeViewModelProvider;

    private Provider<OwnerOpsViewModel> ownerOpsViewModelProvider;

    private Provider<OwnerPeakViewModel> ownerPeakViewModelProvider;

    private Provider<OwnerSalesViewModel> ownerSalesViewModelProvider;

    private Provider<OwnerZonesViewModel> ownerZonesViewModelProvider;

    private Provider<PinLoginViewModel> pinLoginViewModelProvider;

    private Provider<PredareCashViewModel> predareCashViewModelProvider;

    private Provider<PrinterViewModel> printerViewModelProvider;

    private Provider<RejectReasonsViewModel> rejectReasonsViewModelProvider;

    private Provider<SalaViewModel> salaViewModelProvider;

    private Provider<ShellViewModel> shellViewModelProvider;

    private Provider<TableBillViewModel> tableBillViewModelProvider;

    private Provider<TableOrderViewModel> tableOrderViewModelProvider;

    private Provider<TableSessionViewModel> tableSessionViewModelProvider;

    private Provider<WaiterViewModel> waiterViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // Only creates providers, so building this component costs 35 small objects and no view
      // model until get() is called.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Creates a new use case on each call around the single WaiterRepositoryImpl; ContViewModel
     * and SalaViewModel each get their own.
     */
    private LoadWaiterBootstrap loadWaiterBootstrap() {
      return new LoadWaiterBootstrap(singletonCImpl.waiterRepositoryImplProvider.get());
    }

    /**
     * Same pattern; ContViewModel, MasaViewModel and SalaViewModel each receive a separate
     * LoadWaiterFloor over the shared repository.
     */
    private LoadWaiterFloor loadWaiterFloor() {
      return new LoadWaiterFloor(singletonCImpl.waiterRepositoryImplProvider.get());
    }

    /**
     * Assigns providers with ids 0 to 24. The id order here follows the alphabetical order used in
     * both maps, not the field order of the root.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.accountSwitcherViewModelProvider = new SwitchingProvider<AccountSwitcherViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.accountViewModelProvider = new SwitchingProvider<AccountViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.bootstrapViewModelProvider = new SwitchingProvider<BootstrapViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.comandaViewModelProvider = new SwitchingProvider<ComandaViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.contViewModelProvider = new SwitchingProvider<ContViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.courierCashViewModelProvider = new SwitchingProvider<CourierCashViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.courierDeliveryViewModelProvider = new SwitchingProvider<CourierDeliveryViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.courierHandoverViewModelProvider = new SwitchingProvider<CourierHandoverViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.courierUndeliveredViewModelProvider = new SwitchingProvider<CourierUndeliveredViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.courierViewModelProvider = new SwitchingProvider<CourierViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.kitchenViewModelProvider = new SwitchingProvider<KitchenViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.loginViewModelProvider = new SwitchingProvider<LoginViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.logoutViewModelProvider = new SwitchingProvider<LogoutViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.masaNouaViewModelProvider = new SwitchingProvider<MasaNouaViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.masaViewModelProvider = new SwitchingProvider<MasaViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.notaViewModelProvider = new SwitchingProvider<NotaViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.operatorOrdersViewModelProvider = new SwitchingProvider<OperatorOrdersViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.operatorViewModelProvider = new SwitchingProvider<OperatorViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.ownerAttentionViewModelProvider = new SwitchingProvider<OwnerAttentionViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.ownerDeliveriesViewModelProvider = new SwitchingProvider<OwnerDeliveriesViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.ownerHomeViewModelProvider = new SwitchingProvider<OwnerHomeViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.ownerOpsViewModelProvider = new SwitchingProvider<OwnerOpsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.ownerPeakViewModelProvider = new SwitchingProvider<OwnerPeakViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.ownerSalesViewModelProvider = new SwitchingProvider<OwnerSalesViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.ownerZonesViewModelProvider = new SwitchingProvider<OwnerZonesViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    /**
     * Assigns providers with ids 25 to 34, completing the 35 entries that getHiltViewModelMap()
     * expects.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.pinLoginViewModelProvider = new SwitchingProvider<PinLoginViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.predareCashViewModelProvider = new SwitchingProvider<PredareCashViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.printerViewModelProvider = new SwitchingProvider<PrinterViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.rejectReasonsViewModelProvider = new SwitchingProvider<RejectReasonsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.salaViewModelProvider = new SwitchingProvider<SalaViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.shellViewModelProvider = new SwitchingProvider<ShellViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.tableBillViewModelProvider = new SwitchingProvider<TableBillViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.tableOrderViewModelProvider = new SwitchingProvider<TableOrderViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.tableSessionViewModelProvider = new SwitchingProvider<TableSessionViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.waiterViewModelProvider = new SwitchingProvider<WaiterViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
    }

    /**
     * Maps each class-name string to its unscoped provider. The raw Provider cast widens a
     * provider of a concrete view model to the map's ViewModel value type. The factory picks the
     * provider by class and calls get(), which builds a new instance with this component's
     * SavedStateHandle.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(35).put(LazyClassKeyProvider.ro_mirivio_staff_features_account_AccountSwitcherViewModel, ((Provider) accountSwitcherViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_features_account_AccountViewModel, ((Provider) accountViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_features_bootstrap_BootstrapViewModel, ((Provider) bootstrapViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_ospatar_ComandaViewModel, ((Provider) comandaViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_ospatar_ContViewModel, ((Provider) contViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_features_courier_CourierCashViewModel, ((Provider) courierCashViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_features_courier_CourierDeliveryViewModel, ((Provider) courierDeliveryViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_features_courier_CourierHandoverViewModel, ((Provider) courierHandoverViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_features_courier_CourierUndeliveredViewModel, ((Provider) courierUndeliveredViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_features_courier_CourierViewModel, ((Provider) courierViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_features_kitchen_KitchenViewModel, ((Provider) kitchenViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_features_login_LoginViewModel, ((Provider) loginViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_core_session_LogoutViewModel, ((Provider) logoutViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_ospatar_MasaNouaViewModel, ((Provider) masaNouaViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_ospatar_MasaViewModel, ((Provider) masaViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_ospatar_NotaViewModel, ((Provider) notaViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_features_operator_OperatorOrdersViewModel, ((Provider) operatorOrdersViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_features_operator_OperatorViewModel, ((Provider) operatorViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_features_owner_OwnerAttentionViewModel, ((Provider) ownerAttentionViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_features_owner_OwnerDeliveriesViewModel, ((Provider) ownerDeliveriesViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_features_owner_OwnerHomeViewModel, ((Provider) ownerHomeViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_features_owner_OwnerOpsViewModel, ((Provider) ownerOpsViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_features_owner_OwnerPeakViewModel, ((Provider) ownerPeakViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_features_owner_OwnerSalesViewModel, ((Provider) ownerSalesViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_features_owner_OwnerZonesViewModel, ((Provider) ownerZonesViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_features_pin_PinLoginViewModel, ((Provider) pinLoginViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_ospatar_PredareCashViewModel, ((Provider) predareCashViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_features_printer_PrinterViewModel, ((Provider) printerViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_core_ui_orders_RejectReasonsViewModel, ((Provider) rejectReasonsViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_ospatar_SalaViewModel, ((Provider) salaViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_core_session_ShellViewModel, ((Provider) shellViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_TableBillViewModel, ((Provider) tableBillViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_TableOrderViewModel, ((Provider) tableOrderViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_TableSessionViewModel, ((Provider) tableSessionViewModelProvider)).put(LazyClassKeyProvider.ro_mirivio_staff_feature_waiter_presentation_WaiterViewModel, ((Provider) waiterViewModelProvider)).build());
    }

    /**
     * No view model here is created through an assisted factory, so this map is always empty.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * Id-switch provider for the 35 view models. Each branch reads root providers for shared
     * objects and this component for the handle and use cases.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Worked example: a request for CourierHandoverViewModel reaches id 7. That branch builds
        // a new courier gateway and reads the cached HandoverQueue, constructing its gateway,
        // stores, location and key source on first use. It then reads the cached
        // HandoverPinCapture and passes this component's SavedStateHandle.
        switch (id) {
          case 0: // ro.mirivio.staff.features.account.AccountSwitcherViewModel 
          // Shares AccountStore and AccountSwitch with the root, so switching accounts here
          // affects the same objects that AuthRepository and LoginViewModel hold.
          return (T) new AccountSwitcherViewModel(singletonCImpl.accountStoreProvider.get(), singletonCImpl.accountSwitchProvider.get());

          case 1: // ro.mirivio.staff.features.account.AccountViewModel 
          // retrofitSessionGateway() forces AuthRepository and, through it, AccountSwitch and the
          // user-scoped stores on first use.
          return (T) new AccountViewModel(singletonCImpl.waiterRepositoryImplProvider.get(), singletonCImpl.retrofitSessionGateway());

          case 2: // ro.mirivio.staff.features.bootstrap.BootstrapViewModel 
          // Receives a session gateway and the shared LastRouteStore, which MainActivity and the
          // waiter view models also hold.
          return (T) new BootstrapViewModel(singletonCImpl.retrofitSessionGateway(), singletonCImpl.lastRouteStoreProvider.get());

          case 3: // ro.mirivio.staff.feature.waiter.presentation.ospatar.ComandaViewModel 
          // All four dependencies are cached root objects, so the order data and outbox entries it
          // works with are shared with MasaViewModel and OspatarSync.
          return (T) new ComandaViewModel(singletonCImpl.tableOrderRepositoryImplProvider.get(), singletonCImpl.ospatarRepositoryImplProvider.get(), singletonCImpl.ospatarOutboxProvider.get(), singletonCImpl.tableSessionRepositoryImplProvider.get());

          case 4: // ro.mirivio.staff.feature.waiter.presentation.ospatar.ContViewModel 
          // Gets its own two use-case objects but the shared WaiterRepositoryImpl, OspatarOutbox
          // and RetrofitJurnalStergeri.
          return (T) new ContViewModel(viewModelCImpl.loadWaiterBootstrap(), viewModelCImpl.loadWaiterFloor(), singletonCImpl.waiterRepositoryImplProvider.get(), singletonCImpl.ospatarOutboxProvider.get(), singletonCImpl.retrofitJurnalStergeriProvider.get());

          case 5: // ro.mirivio.staff.features.courier.CourierCashViewModel 
          // A fresh cash gateway plus the shared CourierStore, which is also user-scoped.
          return (T) new CourierCashViewModel(singletonCImpl.retrofitCourierCashGateway(), singletonCImpl.courierStoreProvider.get());

          case 6: // ro.mirivio.staff.features.courier.CourierDeliveryViewModel 
          // AndroidOneShotLocation and HandoverPinCapture come from the same cached location
          // chain, and the SavedStateHandle is this request's own.
          return (T) new CourierDeliveryViewModel(singletonCImpl.retrofitCourierGateway(), singletonCImpl.courierStoreProvider.get(), singletonCImpl.androidOneShotLocationProvider.get(), singletonCImpl.handoverPinCaptureProvider.get(), viewModelCImpl.savedStateHandle);

          case 7: // ro.mirivio.staff.features.courier.CourierHandoverViewModel 
          return (T) new CourierHandoverViewModel(singletonCImpl.retrofitCourierGateway(), singletonCImpl.handoverQueueProvider.get(), singletonCImpl.handoverPinCaptureProvider.get(), viewModelCImpl.savedStateHandle);

          case 8: // ro.mirivio.staff.features.courier.CourierUndeliveredViewModel 
          // Shares HandoverQueue with the courier and handover view models and receives this
          // request's SavedStateHandle.
          return (T) new CourierUndeliveredViewModel(singletonCImpl.retrofitCourierGateway(), singletonCImpl.handoverQueueProvider.get(), viewModelCImpl.savedStateHandle);

          case 9: // ro.mirivio.staff.features.courier.CourierViewModel 
          // Combines new gateway wrappers with the cached ToneSoundPlayer, HandoverQueue and
          // HandoverPinCapture. Creating it may build the realtime, push and handover chains on
          // first use.
          return (T) new CourierViewModel(singletonCImpl.retrofitCourierGateway(), singletonCImpl.realtimeClientGateway(), singletonCImpl.pushRegistrarGateway(), singletonCImpl.toneSoundPlayerProvider.get(), singletonCImpl.handoverQueueProvider.get(), singletonCImpl.handoverPinCaptureProvider.get());

          case 10: // ro.mirivio.staff.features.kitchen.KitchenViewModel 
          // Receives the same PrintQueueLoop that PrintService is injected with, plus new kitchen,
          // realtime and push gateways.
          return (T) new KitchenViewModel(singletonCImpl.retrofitKitchenGateway(), singletonCImpl.realtimeClientGateway(), singletonCImpl.pushRegistrarGateway(), singletonCImpl.toneSoundPlayerProvider.get(), singletonCImpl.printQueueLoopProvider.get());

          case 11: // ro.mirivio.staff.features.login.LoginViewModel 
          // Shares AuthRepository, AccountStore and AccountSwitch with the rest of the app, and
          // gets a new push gateway over the single PushRegistrar.
          return (T) new LoginViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.pushRegistrarGateway(), singletonCImpl.accountStoreProvider.get(), singletonCImpl.accountSwitchProvider.get());

          case 12: // ro.mirivio.staff.core.session.LogoutViewModel 
          // Depends only on SessionLogout, which holds the push gateway, AccountStore and its own
          // user-scoped set.
          return (T) new LogoutViewModel(singletonCImpl.sessionLogoutProvider.get());

          case 13: // ro.mirivio.staff.feature.waiter.presentation.ospatar.MasaNouaViewModel 
          // MasaNouaViewModel needs only the shared TableSessionRepositoryImpl.
          return (T) new MasaNouaViewModel(singletonCImpl.tableSessionRepositoryImplProvider.get());

          case 14: // ro.mirivio.staff.feature.waiter.presentation.ospatar.MasaViewModel 
          // Six dependencies: one fresh LoadWaiterFloor and five cached repositories or stores,
          // including the shared outbox and TableBillRepositoryImpl.
          return (T) new MasaViewModel(singletonCImpl.tableSessionRepositoryImplProvider.get(), singletonCImpl.tableOrderRepositoryImplProvider.get(), singletonCImpl.ospatarRepositoryImplProvider.get(), viewModelCImpl.loadWaiterFloor(), singletonCImpl.ospatarOutboxProvider.get(), singletonCImpl.tableBillRepositoryImplProvider.get());

          case 15: // ro.mirivio.staff.feature.waiter.presentation.ospatar.NotaViewModel 
          // Reads three cached repositories; NotaCachePrefs reaches it indirectly through
          // OspatarRepositoryImpl.
          return (T) new NotaViewModel(singletonCImpl.ospatarRepositoryImplProvider.get(), singletonCImpl.tableOrderRepositoryImplProvider.get(), singletonCImpl.waiterRepositoryImplProvider.get());

          case 16: // ro.mirivio.staff.features.operator.OperatorOrdersViewModel 
          // A new operator orders gateway for each view model instance.
          return (T) new OperatorOrdersViewModel(singletonCImpl.retrofitOperatorOrdersGateway());

          case 17: // ro.mirivio.staff.features.operator.OperatorViewModel 
          // Builds a new gateway and draft store, but the draft store wraps the single CallStore,
          // and the handoff and in-app objects are the same ones CallerLookup uses.
          return (T) new OperatorViewModel(singletonCImpl.retrofitOperatorGateway(), singletonCImpl.encryptedCallDraftStore(), singletonCImpl.pushRegistrarGateway(), singletonCImpl.incomingCallHandoffProvider.get(), singletonCImpl.callerInAppProvider.get());

          case 18: // ro.mirivio.staff.features.owner.OwnerAttentionViewModel 
          // Cases 18 to 24 each build a separate RetrofitOwnerGateway over the shared ApiService
          // and need nothing else.
          return (T) new OwnerAttentionViewModel(singletonCImpl.retrofitOwnerGateway());

          case 19: // ro.mirivio.staff.features.owner.OwnerDeliveriesViewModel 
          return (T) new OwnerDeliveriesViewModel(singletonCImpl.retrofitOwnerGateway());

          case 20: // ro.mirivio.staff.features.owner.OwnerHomeViewModel 
          return (T) new OwnerHomeViewModel(singletonCImpl.retrofitOwnerGateway());

          case 21: // ro.mirivio.staff.features.owner.OwnerOpsViewModel 
          return (T) new OwnerOpsViewModel(singletonCImpl.retrofitOwnerGateway());

          case 22: // ro.mirivio.staff.features.owner.OwnerPeakViewModel 
          return (T) new OwnerPeakViewModel(singletonCImpl.retrofitOwnerGateway());

          case 23: // ro.mirivio.staff.features.owner.OwnerSalesViewModel 
          return (T) new OwnerSalesViewModel(singletonCImpl.retrofitOwnerGateway());

          case 24: // ro.mirivio.staff.features.owner.OwnerZonesViewModel 
          return (T) new OwnerZonesViewModel(singletonCImpl.retrofitOwnerGateway());

          case 25: // ro.mirivio.staff.features.pin.PinLoginViewModel 
          // Shares AuthRepository with MainActivity and LoginViewModel.
          return (T) new PinLoginViewModel(singletonCImpl.authRepositoryProvider.get());

          case 26: // ro.mirivio.staff.feature.waiter.presentation.ospatar.PredareCashViewModel 
          // PredareCashViewModel reads the single PlicCashRepositoryImpl.
          return (T) new PredareCashViewModel(singletonCImpl.plicCashRepositoryImplProvider.get());

          case 27: // ro.mirivio.staff.features.printer.PrinterViewModel 
          // Shares PrinterController and PrintServiceSupervisor with MainActivity and the print
          // loop.
          return (T) new PrinterViewModel(singletonCImpl.printerControllerProvider.get(), singletonCImpl.printServiceSupervisorProvider.get());

          case 28: // ro.mirivio.staff.core.ui.orders.RejectReasonsViewModel 
          // RejectionReasonsRepository is cached, so every instance of this view model shares one
          // repository and gateway.
          return (T) new RejectReasonsViewModel(singletonCImpl.rejectionReasonsRepositoryProvider.get());

          case 29: // ro.mirivio.staff.feature.waiter.presentation.ospatar.SalaViewModel 
          // Gets its own two use cases, plus the shared outbox, connectivity monitor and
          // OspatarSync.
          return (T) new SalaViewModel(viewModelCImpl.loadWaiterBootstrap(), viewModelCImpl.loadWaiterFloor(), singletonCImpl.ospatarOutboxProvider.get(), singletonCImpl.connectivityProvider.get(), singletonCImpl.ospatarSyncProvider.get());

          case 30: // ro.mirivio.staff.core.session.ShellViewModel 
          // A new session gateway over the shared AuthRepository.
          return (T) new ShellViewModel(singletonCImpl.retrofitSessionGateway());

          case 31: // ro.mirivio.staff.feature.waiter.presentation.TableBillViewModel 
          // Shares TableBillRepositoryImpl and the outbox with MasaViewModel and OspatarSync.
          return (T) new TableBillViewModel(singletonCImpl.tableBillRepositoryImplProvider.get(), singletonCImpl.ospatarOutboxProvider.get());

          case 32: // ro.mirivio.staff.feature.waiter.presentation.TableOrderViewModel 
          // A new realtime gateway over the single RealtimeClient, plus the shared
          // TableOrderRepositoryImpl.
          return (T) new TableOrderViewModel(singletonCImpl.tableOrderRepositoryImplProvider.get(), singletonCImpl.realtimeClientGateway());

          case 33: // ro.mirivio.staff.feature.waiter.presentation.TableSessionViewModel 
          // Uses this request's SavedStateHandle together with the shared session repository and
          // LastRouteStore.
          return (T) new TableSessionViewModel(singletonCImpl.tableSessionRepositoryImplProvider.get(), singletonCImpl.lastRouteStoreProvider.get(), viewModelCImpl.savedStateHandle);

          case 34: // ro.mirivio.staff.feature.waiter.presentation.WaiterViewModel 
          // Combines two cached repositories, the shared LastRouteStore and a new push gateway.
          return (T) new WaiterViewModel(singletonCImpl.waiterRepositoryImplProvider.get(), singletonCImpl.tableSessionRepositoryImplProvider.get(), singletonCImpl.pushRegistrarGateway(), singletonCImpl.lastRouteStoreProvider.get());

          // Reached only if a view model id outside 0 to 34 is wired without a case.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
