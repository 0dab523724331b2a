/*
 * Declares the app's dependency-injection component tree with Dagger and Hilt annotations.
 * SingletonC is the root: it is built from the app-wide modules and is the parent of
 * ActivityRetainedC and ServiceC. ActivityRetainedC is the parent of ActivityC and ViewModelC,
 * ActivityC is the parent of FragmentC and ViewC, and FragmentC is the parent of
 * ViewWithFragmentC. Each parent-child link comes from a small builder module that names the child
 * under subcomponents and binds the child's Builder to the matching Hilt builder interface. Hilt's
 * component managers then fetch that builder through the entry-point interfaces the parent
 * implements. A child sees all of its ancestors' bindings, so a child can only be built once its
 * parent exists.
 */
package ro.mirivio.staff;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import ro.mirivio.staff.core.auth.AuthModule;
import ro.mirivio.staff.core.calls.IncomingCallReceiver_GeneratedInjector;
import ro.mirivio.staff.core.gateway.DispatcherModule;
import ro.mirivio.staff.core.gateway.GatewayModule;
import ro.mirivio.staff.core.handover.HandoverModule;
import ro.mirivio.staff.core.location.HandoverPinModule;
import ro.mirivio.staff.core.location.OneShotLocationModule;
import ro.mirivio.staff.core.network.NetworkModule;
import ro.mirivio.staff.core.printing.PrintService_GeneratedInjector;
import ro.mirivio.staff.core.push.PushModule;
import ro.mirivio.staff.core.push.StaffFcmService_GeneratedInjector;
import ro.mirivio.staff.core.session.LogoutViewModel_HiltModules;
import ro.mirivio.staff.core.session.SessionModule;
import ro.mirivio.staff.core.session.ShellViewModel_HiltModules;
import ro.mirivio.staff.core.ui.orders.RejectReasonsViewModel_HiltModules;
import ro.mirivio.staff.feature.waiter.domain.WaiterBindings;
import ro.mirivio.staff.feature.waiter.presentation.TableBillViewModel_HiltModules;
import ro.mirivio.staff.feature.waiter.presentation.TableOrderViewModel_HiltModules;
import ro.mirivio.staff.feature.waiter.presentation.TableSessionViewModel_HiltModules;
import ro.mirivio.staff.feature.waiter.presentation.WaiterViewModel_HiltModules;
import ro.mirivio.staff.feature.waiter.presentation.ospatar.ComandaViewModel_HiltModules;
import ro.mirivio.staff.feature.waiter.presentation.ospatar.ContViewModel_HiltModules;
import ro.mirivio.staff.feature.waiter.presentation.ospatar.MasaNouaViewModel_HiltModules;
import ro.mirivio.staff.feature.waiter.presentation.ospatar.MasaViewModel_HiltModules;
import ro.mirivio.staff.feature.waiter.presentation.ospatar.NotaViewModel_HiltModules;
import ro.mirivio.staff.feature.waiter.presentation.ospatar.PredareCashViewModel_HiltModules;
import ro.mirivio.staff.feature.waiter.presentation.ospatar.SalaViewModel_HiltModules;
import ro.mirivio.staff.features.account.AccountSwitcherViewModel_HiltModules;
import ro.mirivio.staff.features.account.AccountViewModel_HiltModules;
import ro.mirivio.staff.features.bootstrap.BootstrapViewModel_HiltModules;
import ro.mirivio.staff.features.courier.CourierCashViewModel_HiltModules;
import ro.mirivio.staff.features.courier.CourierDeliveryViewModel_HiltModules;
import ro.mirivio.staff.features.courier.CourierHandoverViewModel_HiltModules;
import ro.mirivio.staff.features.courier.CourierUndeliveredViewModel_HiltModules;
import ro.mirivio.staff.features.courier.CourierViewModel_HiltModules;
import ro.mirivio.staff.features.kitchen.KitchenViewModel_HiltModules;
import ro.mirivio.staff.features.login.LoginViewModel_HiltModules;
import ro.mirivio.staff.features.operator.OperatorOrdersViewModel_HiltModules;
import ro.mirivio.staff.features.operator.OperatorViewModel_HiltModules;
import ro.mirivio.staff.features.owner.OwnerAttentionViewModel_HiltModules;
import ro.mirivio.staff.features.owner.OwnerDeliveriesViewModel_HiltModules;
import ro.mirivio.staff.features.owner.OwnerHomeViewModel_HiltModules;
import ro.mirivio.staff.features.owner.OwnerOpsViewModel_HiltModules;
import ro.mirivio.staff.features.owner.OwnerPeakViewModel_HiltModules;
import ro.mirivio.staff.features.owner.OwnerSalesViewModel_HiltModules;
import ro.mirivio.staff.features.owner.OwnerZonesViewModel_HiltModules;
import ro.mirivio.staff.features.pin.PinLoginViewModel_HiltModules;
import ro.mirivio.staff.features.printer.PrinterViewModel_HiltModules;

/**
 * Only a container for the nested types: Dagger reads their annotations, and the private
 * constructor keeps this outer class from being instantiated.
 */
public final class StaffApp_HiltComponents {
  private StaffApp_HiltComponents() {
  }

  /**
   * Installing this module in FragmentC makes ViewWithFragmentC a child of FragmentC. Views
   * created this way can then reach fragment, activity, retained and singleton bindings.
   */
  @Module(
      subcomponents = StaffApp_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(
        StaffApp_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Listed in ActivityC's modules, so each fragment component hangs under an activity component.
   * Moving this module to another component would change which bindings fragments can see.
   */
  @Module(
      subcomponents = StaffApp_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(StaffApp_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, not FragmentC, so plain views get activity bindings but never fragment
   * ones. Views that need fragment bindings go through ViewWithFragmentC instead.
   */
  @Module(
      subcomponents = StaffApp_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(StaffApp_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC beside ActivityCBuilderModule, which makes ViewModelC a sibling
   * of ActivityC. ViewModels can therefore use retained and singleton bindings, but nothing bound
   * only in the activity component.
   */
  @Module(
      subcomponents = StaffApp_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(StaffApp_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Lets ActivityRetainedC hand out ActivityC builders through
   * ActivityComponentManager.ActivityComponentBuilderEntryPoint. Activity components are always
   * created from the retained component of the same activity.
   */
  @Module(
      subcomponents = StaffApp_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(StaffApp_HiltComponents.ActivityC.Builder builder);
  }

  @Module(
      subcomponents = StaffApp_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(
        StaffApp_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, so service components sit directly under the root with no activity or
   * retained component in between.
   */
  @Module(
      subcomponents = StaffApp_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(StaffApp_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * A leaf with no modules of its own: everything it injects comes from FragmentC and that
   * component's ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Brings only the builder module for its child. The FragmentEntryPoint lets a fragment get the
   * default ViewModel factory, and the builder entry point lets views inside the fragment create
   * ViewWithFragmentC.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A leaf under ActivityC with no modules of its own, so its bindings are exactly those of the
   * activity and everything above it.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Each BindsModule adds one ViewModel to the map that HiltViewModelFactory reads through
   * ViewModelFactoriesEntryPoint. The 35 entries here match the 35 KeyModule entries in
   * ActivityRetainedC one for one. A ViewModel added to one list goes into the other as well, so
   * the two stay in step.
   */
  @Subcomponent(
      modules = {
          AccountSwitcherViewModel_HiltModules.BindsModule.class,
          AccountViewModel_HiltModules.BindsModule.class,
          BootstrapViewModel_HiltModules.BindsModule.class,
          ComandaViewModel_HiltModules.BindsModule.class,
          ContViewModel_HiltModules.BindsModule.class,
          CourierCashViewModel_HiltModules.BindsModule.class,
          CourierDeliveryViewModel_HiltModules.BindsModule.class,
          CourierHandoverViewModel_HiltModules.BindsModule.class,
          CourierUndeliveredViewModel_HiltModules.BindsModule.class,
          CourierViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          KitchenViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          LogoutViewModel_HiltModules.BindsModule.class,
          MasaNouaViewModel_HiltModules.BindsModule.class,
          MasaViewModel_HiltModules.BindsModule.class,
          NotaViewModel_HiltModules.BindsModule.class,
          OperatorOrdersViewModel_HiltModules.BindsModule.class,
          OperatorViewModel_HiltModules.BindsModule.class,
          OwnerAttentionViewModel_HiltModules.BindsModule.class,
          OwnerDeliveriesViewModel_HiltModules.BindsModule.class,
          OwnerHomeViewModel_HiltModules.BindsModule.class,
          OwnerOpsViewModel_HiltModules.BindsModule.class,
          OwnerPeakViewModel_HiltModules.BindsModule.class,
          OwnerSalesViewModel_HiltModules.BindsModule.class,
          OwnerZonesViewModel_HiltModules.BindsModule.class,
          PinLoginViewModel_HiltModules.BindsModule.class,
          PredareCashViewModel_HiltModules.BindsModule.class,
          PrinterViewModel_HiltModules.BindsModule.class,
          RejectReasonsViewModel_HiltModules.BindsModule.class,
          SalaViewModel_HiltModules.BindsModule.class,
          ShellViewModel_HiltModules.BindsModule.class,
          TableBillViewModel_HiltModules.BindsModule.class,
          TableOrderViewModel_HiltModules.BindsModule.class,
          TableSessionViewModel_HiltModules.BindsModule.class,
          WaiterViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * MainActivity is injected from this component, as its injector interface shows.
   * HiltWrapper_ActivityModule supplies the activity instance, and the ViewModel-factory modules
   * and entry points let the activity create Hilt ViewModels. FragmentC and ViewC builders are
   * installed here, so fragments and views of the activity are created from it.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, MainActivity_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Outlives a single ActivityC, since one retained component is the parent of each activity
   * component it builds and of ViewModelC. Each KeyModule registers one ViewModel at this level,
   * paired with the BindsModule of the same name in ViewModelC. The lifecycle and saved-state
   * wrapper modules serve the ViewModel support installed here. The two builder modules in the
   * list attach ActivityC and ViewModelC as children.
   */
  @Subcomponent(
      modules = {
          AccountSwitcherViewModel_HiltModules.KeyModule.class,
          AccountViewModel_HiltModules.KeyModule.class,
          BootstrapViewModel_HiltModules.KeyModule.class,
          ComandaViewModel_HiltModules.KeyModule.class,
          ContViewModel_HiltModules.KeyModule.class,
          CourierCashViewModel_HiltModules.KeyModule.class,
          CourierDeliveryViewModel_HiltModules.KeyModule.class,
          CourierHandoverViewModel_HiltModules.KeyModule.class,
          CourierUndeliveredViewModel_HiltModules.KeyModule.class,
          CourierViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          KitchenViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          LogoutViewModel_HiltModules.KeyModule.class,
          MasaNouaViewModel_HiltModules.KeyModule.class,
          MasaViewModel_HiltModules.KeyModule.class,
          NotaViewModel_HiltModules.KeyModule.class,
          OperatorOrdersViewModel_HiltModules.KeyModule.class,
          OperatorViewModel_HiltModules.KeyModule.class,
          OwnerAttentionViewModel_HiltModules.KeyModule.class,
          OwnerDeliveriesViewModel_HiltModules.KeyModule.class,
          OwnerHomeViewModel_HiltModules.KeyModule.class,
          OwnerOpsViewModel_HiltModules.KeyModule.class,
          OwnerPeakViewModel_HiltModules.KeyModule.class,
          OwnerSalesViewModel_HiltModules.KeyModule.class,
          OwnerZonesViewModel_HiltModules.KeyModule.class,
          PinLoginViewModel_HiltModules.KeyModule.class,
          PredareCashViewModel_HiltModules.KeyModule.class,
          PrinterViewModel_HiltModules.KeyModule.class,
          RejectReasonsViewModel_HiltModules.KeyModule.class,
          SalaViewModel_HiltModules.KeyModule.class,
          ShellViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          TableBillViewModel_HiltModules.KeyModule.class,
          TableOrderViewModel_HiltModules.KeyModule.class,
          TableSessionViewModel_HiltModules.KeyModule.class,
          WaiterViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * PrintService and StaffFcmService are injected here, as the two injector interfaces show. With
   * no modules of its own, a service sees only what the root and any ServiceComponent bindings
   * provide.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent, PrintService_GeneratedInjector, StaffFcmService_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          AuthModule.class,
          DispatcherModule.class,
          GatewayModule.class,
          HandoverModule.class,
          HandoverPinModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class,
          OneShotLocationModule.class,
          PushModule.class,
          SessionModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          WaiterBindings.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements StaffApp_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, IncomingCallReceiver_GeneratedInjector {
  }
}
