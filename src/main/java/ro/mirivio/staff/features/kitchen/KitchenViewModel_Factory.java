/*
 * Assembles KitchenViewModel from five dependencies, including a print queue and a sound player.
 * The factory stores providers at construction. get() resolves each one in parameter order and
 * forwards them to newInstance, which performs the only constructor call. A new KitchenViewModel
 * results from every get(). The dependency objects it receives may or may not be shared, as the
 * providers decide.
 */
package ro.mirivio.staff.features.kitchen;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.gateway.KitchenGateway;
import ro.mirivio.staff.core.gateway.PushGateway;
import ro.mirivio.staff.core.gateway.RealtimeGateway;
import ro.mirivio.staff.core.printing.PrintQueue;
import ro.mirivio.staff.core.sound.SoundPlayer;

public final class KitchenViewModel_Factory implements Factory<KitchenViewModel> {
  /**
   * Holding Provider references postpones resolving the dependencies until get(), so building the
   * factory itself requires none of them to exist yet.
   */
  private final Provider<KitchenGateway> gatewayProvider;

  private final Provider<RealtimeGateway> realtimeProvider;

  private final Provider<PushGateway> pushProvider;

  private final Provider<SoundPlayer> soundProvider;

  private final Provider<PrintQueue> printQueueProvider;

  public KitchenViewModel_Factory(Provider<KitchenGateway> gatewayProvider,
      Provider<RealtimeGateway> realtimeProvider, Provider<PushGateway> pushProvider,
      Provider<SoundPlayer> soundProvider, Provider<PrintQueue> printQueueProvider) {
    this.gatewayProvider = gatewayProvider;
    this.realtimeProvider = realtimeProvider;
    this.pushProvider = pushProvider;
    this.soundProvider = soundProvider;
    this.printQueueProvider = printQueueProvider;
  }

  @Override
  public KitchenViewModel get() {
    // Arguments are fetched left to right. An exception from any provider aborts construction
    // before KitchenViewModel's constructor runs.
    return newInstance(gatewayProvider.get(), realtimeProvider.get(), pushProvider.get(), soundProvider.get(), printQueueProvider.get());
  }

  public static KitchenViewModel_Factory create(Provider<KitchenGateway> gatewayProvider,
      Provider<RealtimeGateway> realtimeProvider, Provider<PushGateway> pushProvider,
      Provider<SoundPlayer> soundProvider, Provider<PrintQueue> printQueueProvider) {
    // Same effect as calling the public constructor; the five providers must be passed in the
    // constructor's parameter order.
    return new KitchenViewModel_Factory(gatewayProvider, realtimeProvider, pushProvider, soundProvider, printQueueProvider);
  }

  public static KitchenViewModel newInstance(KitchenGateway gateway, RealtimeGateway realtime,
      PushGateway push, SoundPlayer sound, PrintQueue printQueue) {
    // Direct construction route for callers holding concrete dependencies rather than providers.
    return new KitchenViewModel(gateway, realtime, push, sound, printQueue);
  }
}
