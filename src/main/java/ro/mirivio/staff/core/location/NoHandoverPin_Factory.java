/*
 * Produces NoHandoverPin instances, which take no dependencies. The factory is a lazily created
 * single instance, but get returns a fresh object every time.
 */
package ro.mirivio.staff.core.location;

import dagger.internal.Factory;

public final class NoHandoverPin_Factory implements Factory<NoHandoverPin> {
  @Override
  public NoHandoverPin get() {
    return newInstance();
  }

  public static NoHandoverPin_Factory create() {
    // Returns the same factory object on every call by way of the holder class.
    return InstanceHolder.INSTANCE;
  }

  public static NoHandoverPin newInstance() {
    return new NoHandoverPin();
  }

  private static final class InstanceHolder {
    private static final NoHandoverPin_Factory INSTANCE = new NoHandoverPin_Factory();
  }
}
