/*
 * Supplies the CoroutineDispatcher returned by DispatcherModule.INSTANCE.defaultDispatcher. create
 * hands back one shared factory from InstanceHolder.
 */
package ro.mirivio.staff.core.gateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherModule_DefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return defaultDispatcher();
  }

  public static DispatcherModule_DefaultDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module method makes checkNotNullFromProvides throw, so a caller never receives
   * a null dispatcher. Every call asks the module again.
   */
  public static CoroutineDispatcher defaultDispatcher() {
    return Preconditions.checkNotNullFromProvides(DispatcherModule.INSTANCE.defaultDispatcher());
  }

  private static final class InstanceHolder {
    private static final DispatcherModule_DefaultDispatcherFactory INSTANCE = new DispatcherModule_DefaultDispatcherFactory();
  }
}
