/*
 * Creates IncomingCallHandoff instances with the no-argument constructor. create always returns
 * the single factory kept in InstanceHolder.
 */
package ro.mirivio.staff.core.calls;

import dagger.internal.Factory;

public final class IncomingCallHandoff_Factory implements Factory<IncomingCallHandoff> {
  @Override
  public IncomingCallHandoff get() {
    return newInstance();
  }

  public static IncomingCallHandoff_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IncomingCallHandoff newInstance() {
    return new IncomingCallHandoff();
  }

  /**
   * The nested holder defers building that shared factory until create first touches it.
   */
  private static final class InstanceHolder {
    private static final IncomingCallHandoff_Factory INSTANCE = new IncomingCallHandoff_Factory();
  }
}
