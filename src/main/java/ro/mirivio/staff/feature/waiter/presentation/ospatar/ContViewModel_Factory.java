/*
 * Builds ContViewModel objects from five providers: the bootstrap and floor loaders, the waiter
 * repository, the outbox and the JurnalStergeri journal. The constructor keeps the providers as
 * given. get() resolves each provider once per call and passes the results to newInstance, which
 * forwards them to the ContViewModel constructor in the same order. create() is a static
 * alternative to the constructor, and newInstance() lets a caller that already holds the five
 * dependencies build the view model directly.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.feature.waiter.data.offline.JurnalStergeri;
import ro.mirivio.staff.feature.waiter.data.offline.OspatarOutbox;
import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository;
import ro.mirivio.staff.feature.waiter.domain.usecase.LoadWaiterBootstrap;
import ro.mirivio.staff.feature.waiter.domain.usecase.LoadWaiterFloor;

public final class ContViewModel_Factory implements Factory<ContViewModel> {
  private final Provider<LoadWaiterBootstrap> bootstrapProvider;

  private final Provider<LoadWaiterFloor> floorProvider;

  private final Provider<WaiterRepository> waitersProvider;

  private final Provider<OspatarOutbox> outboxProvider;

  private final Provider<JurnalStergeri> jurnalProvider;

  public ContViewModel_Factory(Provider<LoadWaiterBootstrap> bootstrapProvider,
      Provider<LoadWaiterFloor> floorProvider, Provider<WaiterRepository> waitersProvider,
      Provider<OspatarOutbox> outboxProvider, Provider<JurnalStergeri> jurnalProvider) {
    this.bootstrapProvider = bootstrapProvider;
    this.floorProvider = floorProvider;
    this.waitersProvider = waitersProvider;
    this.outboxProvider = outboxProvider;
    this.jurnalProvider = jurnalProvider;
  }

  /**
   * Arguments are evaluated left to right, so the providers are queried in declaration order on
   * every call, and each call yields a fresh ContViewModel. If a provider throws, the build stops
   * before the constructor runs.
   */
  @Override
  public ContViewModel get() {
    return newInstance(bootstrapProvider.get(), floorProvider.get(), waitersProvider.get(), outboxProvider.get(), jurnalProvider.get());
  }

  public static ContViewModel_Factory create(Provider<LoadWaiterBootstrap> bootstrapProvider,
      Provider<LoadWaiterFloor> floorProvider, Provider<WaiterRepository> waitersProvider,
      Provider<OspatarOutbox> outboxProvider, Provider<JurnalStergeri> jurnalProvider) {
    return new ContViewModel_Factory(bootstrapProvider, floorProvider, waitersProvider, outboxProvider, jurnalProvider);
  }

  public static ContViewModel newInstance(LoadWaiterBootstrap bootstrap, LoadWaiterFloor floor,
      WaiterRepository waiters, OspatarOutbox outbox, JurnalStergeri jurnal) {
    return new ContViewModel(bootstrap, floor, waiters, outbox, jurnal);
  }
}
