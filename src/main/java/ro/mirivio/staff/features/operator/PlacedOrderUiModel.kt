/*
 * Holds an order number and a total already formatted as a label.
 */
package ro.mirivio.staff.features.operator

data class PlacedOrderUiModel(val orderNumber: String, val totalLabel: String)
