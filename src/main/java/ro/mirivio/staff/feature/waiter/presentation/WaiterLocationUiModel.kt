/*
 * Identifies a location by id and name, carrying its ShiftJoinMode and a version label string.
 */
package ro.mirivio.staff.feature.waiter.presentation

import ro.mirivio.staff.feature.waiter.domain.model.ShiftJoinMode

data class WaiterLocationUiModel(
    val id: String,
    val name: String,
    val joinMode: ShiftJoinMode,
    val versionLabel: String,
)
