/*
 * Creates a CallerInApp with its no-argument constructor. create returns one shared factory held
 * in InstanceHolder, yet every get still builds a new CallerInApp.
 */
package ro.mirivio.staff.core.calls;

import dagger.internal.Factory;

public final class CallerInApp_Factory implements Factory<CallerInApp> {
  @Override
  public CallerInApp get() {
    return newInstance();
  }

  public static CallerInApp_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CallerInApp newInstance() {
    return new CallerInApp();
  }

  private static final class InstanceHolder {
    private static final CallerInApp_Factory INSTANCE = new CallerInApp_Factory();
  }
}
