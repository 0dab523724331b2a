/*
 * Performs field injection on PrintService: injectMembers resolves a PrintQueue from its provider,
 * and injectQueue writes it into the instance's queue field.
 */
package ro.mirivio.staff.core.printing;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrintService_MembersInjector implements MembersInjector<PrintService> {
  private final Provider<PrintQueue> queueProvider;

  public PrintService_MembersInjector(Provider<PrintQueue> queueProvider) {
    this.queueProvider = queueProvider;
  }

  public static MembersInjector<PrintService> create(Provider<PrintQueue> queueProvider) {
    return new PrintService_MembersInjector(queueProvider);
  }

  @Override
  public void injectMembers(PrintService instance) {
    injectQueue(instance, queueProvider.get());
  }

  public static void injectQueue(PrintService instance, PrintQueue queue) {
    // This direct assignment from another class means queue cannot be private on PrintService. The
    // field holds no injected value until this runs.
    instance.queue = queue;
  }
}
