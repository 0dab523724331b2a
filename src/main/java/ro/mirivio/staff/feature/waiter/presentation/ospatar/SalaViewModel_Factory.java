/*
 * Builds SalaViewModel objects from five providers: the bootstrap and floor loaders, the outbox,
 * connectivity and the sync component. The constructor stores the providers unchanged. get()
 * resolves each of them on every call and passes the values to newInstance, which calls the
 * SalaViewModel constructor in that same order. create() offers the same construction as a static
 * method, and newInstance() serves callers that already hold the five dependencies.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.feature.waiter.data.offline.Connectivity;
import ro.mirivio.staff.feature.waiter.data.offline.OspatarOutbox;
import ro.mirivio.staff.feature.waiter.data.offline.OspatarSync;
import ro.mirivio.staff.feature.waiter.domain.usecase.LoadWaiterBootstrap;
import ro.mirivio.staff.feature.waiter.domain.usecase.LoadWaiterFloor;

public final class SalaViewModel_Factory implements Factory<SalaViewModel> {
  private final Provider<LoadWaiterBootstrap> bootstrapProvider;

  private final Provider<LoadWaiterFloor> floorProvider;

  private final Provider<OspatarOutbox> outboxProvider;

  private final Provider<Connectivity> connectivityProvider;

  private final Provider<OspatarSync> syncProvider;

  public SalaViewModel_Factory(Provider<LoadWaiterBootstrap> bootstrapProvider,
      Provider<LoadWaiterFloor> floorProvider, Provider<OspatarOutbox> outboxProvider,
      Provider<Connectivity> connectivityProvider, Provider<OspatarSync> syncProvider) {
    this.bootstrapProvider = bootstrapProvider;
    this.floorProvider = floorProvider;
    this.outboxProvider = outboxProvider;
    this.connectivityProvider = connectivityProvider;
    this.syncProvider = syncProvider;
  }

  /**
   * Arguments are evaluated left to right, so bootstrap is resolved first and sync last. Each call
   * produces a fresh SalaViewModel, and an exception from any provider ends the call before the
   * constructor runs.
   */
  @Override
  public SalaViewModel get() {
    return newInstance(bootstrapProvider.get(), floorProvider.get(), outboxProvider.get(), connectivityProvider.get(), syncProvider.get());
  }

  public static SalaViewModel_Factory create(Provider<LoadWaiterBootstrap> bootstrapProvider,
      Provider<LoadWaiterFloor> floorProvider, Provider<OspatarOutbox> outboxProvider,
      Provider<Connectivity> connectivityProvider, Provider<OspatarSync> syncProvider) {
    return new SalaViewModel_Factory(bootstrapProvider, floorProvider, outboxProvider, connectivityProvider, syncProvider);
  }

  public static SalaViewModel newInstance(LoadWaiterBootstrap bootstrap, LoadWaiterFloor floor,
      OspatarOutbox outbox, Connectivity connectivity, OspatarSync sync) {
    return new SalaViewModel(bootstrap, floor, outbox, connectivity, sync);
  }
}
