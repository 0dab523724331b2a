package ro.mirivio.staff.core.location

import dagger.Binds
import dagger.Module

/** Binds [OneShotHandoverPin] as the [HandoverPinSource]. */
@Module
abstract class HandoverPinModule {
    /**
     * Every HandoverPinSource injection, including HandoverPinCapture, gets OneShotHandoverPin.
     */
    @Binds
    abstract fun bind(impl: OneShotHandoverPin): HandoverPinSource
}
