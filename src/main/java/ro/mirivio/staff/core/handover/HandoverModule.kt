/*
 * Wires the handover package for Dagger: each port interface resolves to a concrete class, and
 * Retrofit creates the API once per singleton scope.
 */
package ro.mirivio.staff.core.handover

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import javax.inject.Singleton
import retrofit2.Retrofit
import ro.mirivio.staff.core.session.UserScopedStore

/** Binds each handover port to its implementation and provides the API. */
@Module
abstract class HandoverModule {

    @Binds abstract fun keys(impl: RandomIdempotencyKeys): IdempotencyKeys

    @Binds abstract fun store(impl: HandoverStore): HandoverQueueStore

    @Binds abstract fun gateway(impl: RetrofitHandoverGateway): HandoverGateway

    /**
     * HandoverStore also joins the multibound set of UserScopedStore, so it is reachable through
     * that set as well as through HandoverQueueStore.
     */
    @Binds @IntoSet
    abstract fun handoverStore(impl: HandoverStore): UserScopedStore

    companion object {
        @Provides @Singleton
        fun api(retrofit: Retrofit): HandoverApi = retrofit.create(HandoverApi::class.java)
    }
}
