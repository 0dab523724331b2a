/*
 * Declares a single method that field-injects a StaffFcmService instance.
 */
package ro.mirivio.staff.core.push;

public interface StaffFcmService_GeneratedInjector {
  void injectStaffFcmService(StaffFcmService staffFcmService);
}
