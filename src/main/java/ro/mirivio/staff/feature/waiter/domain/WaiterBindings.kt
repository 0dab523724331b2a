/*
 * Tells Dagger which concrete class to supply wherever one of the waiter feature's repository,
 * cache, outbox or deletion-log interfaces is requested. Each abstract method takes the
 * implementation as its only parameter and returns the interface. Dagger generates the wiring, so
 * the methods have no bodies and nothing here is called directly. Every implementation type must
 * itself be constructible by Dagger, or the graph fails to compile.
 */
package ro.mirivio.staff.feature.waiter.domain

import dagger.Binds
import dagger.Module

import ro.mirivio.staff.feature.waiter.data.local.NotaCache
import ro.mirivio.staff.feature.waiter.data.local.NotaCachePrefs
import ro.mirivio.staff.feature.waiter.data.offline.JurnalStergeri
import ro.mirivio.staff.feature.waiter.data.offline.OspatarOutboxPrefs
import ro.mirivio.staff.feature.waiter.data.offline.OspatarOutboxStore
import ro.mirivio.staff.feature.waiter.data.offline.RetrofitJurnalStergeri
import ro.mirivio.staff.feature.waiter.data.repository.OspatarRepositoryImpl
import ro.mirivio.staff.feature.waiter.data.repository.PlicCashRepositoryImpl
import ro.mirivio.staff.feature.waiter.data.repository.TableBillRepositoryImpl
import ro.mirivio.staff.feature.waiter.data.repository.TableOrderRepositoryImpl
import ro.mirivio.staff.feature.waiter.data.repository.TableSessionRepositoryImpl
import ro.mirivio.staff.feature.waiter.data.repository.WaiterRepositoryImpl
import ro.mirivio.staff.feature.waiter.domain.repository.OspatarRepository
import ro.mirivio.staff.feature.waiter.domain.repository.PlicCashRepository
import ro.mirivio.staff.feature.waiter.domain.repository.TableBillRepository
import ro.mirivio.staff.feature.waiter.domain.repository.TableOrderRepository
import ro.mirivio.staff.feature.waiter.domain.repository.TableSessionRepository
import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository

/**
 * Bind-urile Dagger ale modulului ospătar: leagă fiecare contract
 * de implementarea lui.
 */
@Module
abstract class WaiterBindings {
    /**
     * Requesting WaiterRepository yields WaiterRepositoryImpl. Any scope comes from the
     * implementation class, not from this binding.
     */
    @Binds
    abstract fun repository(impl: WaiterRepositoryImpl): WaiterRepository

    @Binds
    abstract fun ospatarRepository(impl: OspatarRepositoryImpl): OspatarRepository

    /**
     * JurnalStergeri resolves to RetrofitJurnalStergeri. Changing the parameter type here switches
     * the implementation at every injection site.
     */
    @Binds
    abstract fun jurnalStergeri(impl: RetrofitJurnalStergeri): JurnalStergeri

    @Binds
    abstract fun tableSessionRepository(impl: TableSessionRepositoryImpl): TableSessionRepository

    @Binds
    abstract fun tableOrderRepository(impl: TableOrderRepositoryImpl): TableOrderRepository

    @Binds
    abstract fun tableBillRepository(impl: TableBillRepositoryImpl): TableBillRepository

    @Binds
    abstract fun plicCashRepository(impl: PlicCashRepositoryImpl): PlicCashRepository

    /**
     * Each interface may be bound only once across the graph. A second binding for NotaCache
     * elsewhere would be a duplicate-binding error.
     */
    @Binds
    abstract fun notaCache(impl: NotaCachePrefs): NotaCache

    @Binds
    abstract fun outboxStore(impl: OspatarOutboxPrefs): OspatarOutboxStore
}
