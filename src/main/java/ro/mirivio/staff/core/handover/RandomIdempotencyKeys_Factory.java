/*
 * Produces RandomIdempotencyKeys, which take no dependencies. The factory itself is kept as one
 * shared instance, while get still builds a new keys object each time.
 */
package ro.mirivio.staff.core.handover;

import dagger.internal.Factory;

public final class RandomIdempotencyKeys_Factory implements Factory<RandomIdempotencyKeys> {
  @Override
  public RandomIdempotencyKeys get() {
    return newInstance();
  }

  public static RandomIdempotencyKeys_Factory create() {
    // The holder class is initialized on first access, so JVM class initialization creates
    // INSTANCE once and thread-safely.
    return InstanceHolder.INSTANCE;
  }

  public static RandomIdempotencyKeys newInstance() {
    return new RandomIdempotencyKeys();
  }

  private static final class InstanceHolder {
    private static final RandomIdempotencyKeys_Factory INSTANCE = new RandomIdempotencyKeys_Factory();
  }
}
