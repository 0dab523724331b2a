/*
 * Declares the hook through which a PrintService receives its injected members.
 */
package ro.mirivio.staff.core.printing;

public interface PrintService_GeneratedInjector {
  void injectPrintService(PrintService printService);
}
