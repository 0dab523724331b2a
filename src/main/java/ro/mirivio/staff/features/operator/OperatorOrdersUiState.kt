/*
 * Holds the operator orders screen state; the defaults describe a first load with no query, no
 * error and no orders.
 */
package ro.mirivio.staff.features.operator

data class OperatorOrdersUiState(
    val loading: Boolean = true,
    val refreshing: Boolean = false,
    val query: String = "",
    val error: String? = null,
    val notice: String? = null,
    val skippedCount: Int = 0,
    val visible: List<OperatorOrderCardUiModel> = emptyList()
)
