/*
 * Refreshes the floor every 45 seconds until the calling coroutine is cancelled.
 */
package ro.mirivio.staff.feature.waiter.presentation

import kotlinx.coroutines.delay

internal suspend fun refreshFloorPeriodically(vm: WaiterViewModel) {
    while (true) {
        delay(45_000)
        vm.refreshFloorSilently()
    }
}
