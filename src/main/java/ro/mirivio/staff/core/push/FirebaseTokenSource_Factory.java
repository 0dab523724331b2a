/*
 * Supplies FirebaseTokenSource objects to Dagger; the factory is one shared object held in a
 * nested holder class, and each get() call builds a fresh source.
 */
package ro.mirivio.staff.core.push;

import dagger.internal.Factory;

public final class FirebaseTokenSource_Factory implements Factory<FirebaseTokenSource> {
  @Override
  public FirebaseTokenSource get() {
    return newInstance();
  }

  public static FirebaseTokenSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseTokenSource newInstance() {
    return new FirebaseTokenSource();
  }

  private static final class InstanceHolder {
    private static final FirebaseTokenSource_Factory INSTANCE = new FirebaseTokenSource_Factory();
  }
}
