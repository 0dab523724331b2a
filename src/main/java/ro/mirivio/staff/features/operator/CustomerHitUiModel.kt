/*
 * Immutable value holding a customer's id, preformatted text labels, a nullable address label, a
 * PpbStatus value and a blocked flag.
 */
package ro.mirivio.staff.features.operator

import ro.mirivio.staff.core.ui.components.PpbStatus

data class CustomerHitUiModel(
    val id: Long,
    val displayName: String,
    val phone: String,
    val addressLabel: String?,
    val statusLabel: String,
    val ordersLabel: String,
    val status: PpbStatus,
    val blocked: Boolean,
)
