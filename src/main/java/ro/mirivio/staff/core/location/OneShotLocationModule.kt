/*
 * Makes AndroidOneShotLocation the OneShotLocation, scoped so one instance is shared
 * component-wide.
 */
package ro.mirivio.staff.core.location

import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class OneShotLocationModule {
    @Binds
    @Singleton
    abstract fun bind(impl: AndroidOneShotLocation): OneShotLocation
}
