package ro.mirivio.staff.core.gateway

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Provides the Default coroutine dispatcher as an injectable dependency.
 */
@Module
object DispatcherModule {
    /**
     * This provider is unscoped, but Dispatchers.Default is a shared object, so every injection
     * gets the same dispatcher.
     */
    @Provides
    fun defaultDispatcher(): CoroutineDispatcher = Dispatchers.Default
}
