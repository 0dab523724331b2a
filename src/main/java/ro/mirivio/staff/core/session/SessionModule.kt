package ro.mirivio.staff.core.session

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet
import ro.mirivio.staff.core.printing.PrintServiceSupervisor
import ro.mirivio.staff.core.realtime.RealtimeClient
import ro.mirivio.staff.feature.waiter.data.local.NotaCachePrefs
import ro.mirivio.staff.feature.waiter.data.local.WaiterCache
import ro.mirivio.staff.feature.waiter.data.offline.OspatarOutboxPrefs
import ro.mirivio.staff.features.courier.CourierStore
import ro.mirivio.staff.features.operator.CallStore

/**
 * Catalogul [UserScopedStore]: aici se înregistrează store-urile golite la schimbarea
 * contului și la logout.
 */
@Module
abstract class SessionModule {

    @Binds @IntoSet
    abstract fun callStore(impl: CallStore): UserScopedStore

    @Binds @IntoSet
    abstract fun courierStore(impl: CourierStore): UserScopedStore

    @Binds @IntoSet
    abstract fun lastRoute(impl: LastRouteStore): UserScopedStore

    /** Aceeași instanță, și sub contractul [LastRoute]. */
    @Binds
    abstract fun lastRouteContract(impl: LastRouteStore): LastRoute

    @Binds @IntoSet
    abstract fun notaCache(impl: NotaCachePrefs): UserScopedStore

    @Binds @IntoSet
    abstract fun ospatarOutbox(impl: OspatarOutboxPrefs): UserScopedStore

    @Binds @IntoSet
    abstract fun printService(impl: PrintServiceSupervisor): UserScopedStore

    @Binds @IntoSet
    abstract fun waiterCache(impl: WaiterCache): UserScopedStore

    /**
     * Realtime: nu e store, dar conexiunea se închide la schimbarea contului.
     */
    @Binds
    abstract fun realtimeReset(impl: RealtimeClient): RealtimeReset
}
