package ro.mirivio.staff;

/**
 * Implemented by the component so that StaffApp can be injected.
 */
public interface StaffApp_GeneratedInjector {
  void injectStaffApp(StaffApp staffApp);
}
