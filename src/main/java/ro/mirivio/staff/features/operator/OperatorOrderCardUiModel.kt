/*
 * Immutable value holding an order's display labels plus canReject and busy flags; generated
 * equality compares every field.
 */
package ro.mirivio.staff.features.operator

data class OperatorOrderCardUiModel(
    val publicId: String,
    val orderNumber: String,
    val timeLabel: String,
    val status: String,
    val contactLabel: String,
    val canReject: Boolean,
    val busy: Boolean,
)
