/*
 * Immutable button state: a label, prominence and enabled flags, and an optional disabled-reason
 * text.
 */
package ro.mirivio.staff.features.operator

data class NewCustomerButtonUiModel(
    val label: String,
    val prominent: Boolean,
    val enabled: Boolean,
    val disabledReason: String?,
)
