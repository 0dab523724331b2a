/*
 * Dagger module that maps each gateway, store, sound, realtime, printing and push interface to one
 * concrete class with @Binds, so consumers inject only the interface. Being abstract with only
 * @Binds methods, it creates nothing itself, and every bound class must be constructible by
 * Dagger. CourierStore is bound twice, as CourierDeliveryStore and CourierCashStore, so both ports
 * are served by the same class.
 */
package ro.mirivio.staff.core.gateway

import dagger.Binds
import dagger.Module

import ro.mirivio.staff.core.printing.BluetoothPrinterTransport
import ro.mirivio.staff.core.printing.PrintDevice
import ro.mirivio.staff.core.printing.PrintQueue
import ro.mirivio.staff.core.printing.PrintQueueLoop
import ro.mirivio.staff.core.printing.Printer
import ro.mirivio.staff.core.printing.PrinterController
import ro.mirivio.staff.core.printing.PrinterTransport
import ro.mirivio.staff.core.printing.TokenStoreDevice
import ro.mirivio.staff.core.sound.SoundPlayer
import ro.mirivio.staff.core.sound.ToneSoundPlayer
import ro.mirivio.staff.features.courier.CourierStore

/**
 * Leagă fiecare port de gateway de adaptorul său.
 */
@Module
abstract class GatewayModule {

    /**
     * Each binding pairs an interface with exactly one implementation, so changing the adapter for
     * a port means editing only its line here.
     */
    @Binds
    abstract fun sessionGateway(impl: RetrofitSessionGateway): SessionGateway

    @Binds
    abstract fun kitchenGateway(impl: RetrofitKitchenGateway): KitchenGateway

    @Binds
    abstract fun operatorOrdersGateway(impl: RetrofitOperatorOrdersGateway): OperatorOrdersGateway

    @Binds
    abstract fun operatorGateway(impl: RetrofitOperatorGateway): OperatorGateway

    /**
     * Callers get RetrofitCourierGateway. Unless that class overrides confirmAddressPin, the
     * interface default throws NotImplementedError.
     */
    @Binds
    abstract fun courierGateway(impl: RetrofitCourierGateway): CourierGateway

    @Binds
    abstract fun courierCashGateway(impl: RetrofitCourierCashGateway): CourierCashGateway

    @Binds
    abstract fun courierSettlementGateway(impl: RetrofitCourierSettlementGateway): CourierSettlementGateway

    @Binds
    abstract fun ownerGateway(impl: RetrofitOwnerGateway): OwnerGateway

    @Binds
    abstract fun rejectionReasonsGateway(impl: RetrofitRejectionReasonsGateway): RejectionReasonsGateway

    /**
     * Coada și detaliul livrărilor, legate direct pe `CourierStore`.
     */
    @Binds
    abstract fun courierDeliveryStore(impl: CourierStore): CourierDeliveryStore

    /** Sesiunea de cash — același `CourierStore`. */
    @Binds
    abstract fun courierCashStore(impl: CourierStore): CourierCashStore

    /**
     * Call drafts go through EncryptedCallDraftStore, which forwards to CallStore.
     */
    @Binds
    abstract fun callDraftStore(impl: EncryptedCallDraftStore): CallDraftStore

    @Binds
    abstract fun soundPlayer(impl: ToneSoundPlayer): SoundPlayer

    @Binds
    abstract fun realtimeGateway(impl: RealtimeClientGateway): RealtimeGateway

    /**
     * The printing bindings form a chain: Printer, PrintQueue, PrintDevice and PrinterTransport
     * each resolve to a concrete printing class, alongside the backend PrintQueueGateway.
     */
    @Binds
    abstract fun printer(impl: PrinterController): Printer

    // Coada de printare de pe backend.
    @Binds
    abstract fun printQueueGateway(impl: RetrofitPrintQueueGateway): PrintQueueGateway

    // Bucla de printare.
    @Binds
    abstract fun printQueue(impl: PrintQueueLoop): PrintQueue

    @Binds
    abstract fun printDevice(impl: TokenStoreDevice): PrintDevice

    /**
     * Printer output is bound to the Bluetooth transport.
     */
    @Binds
    abstract fun printerTransport(impl: BluetoothPrinterTransport): PrinterTransport

    /**
     * Push registration and refresh signals come from PushRegistrarGateway.
     */
    @Binds
    abstract fun pushGateway(impl: PushRegistrarGateway): PushGateway
}
