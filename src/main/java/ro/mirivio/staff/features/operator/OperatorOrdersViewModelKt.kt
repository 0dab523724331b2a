/*
 * Builds the operator order cards and filters and sorts the orders behind them. The view model
 * first filters with filterOperatorOrders, then maps each remaining order with
 * toOperatorOrderCardUiModel.
 */
@file:JvmName("OperatorOrdersViewModelKt")

package ro.mirivio.staff.features.operator

import ro.mirivio.staff.core.network.OrderSummaryDto
import ro.mirivio.staff.core.ui.StaffFormatters

fun OrderSummaryDto.toOperatorOrderCardUiModel(busy: Boolean): OperatorOrderCardUiModel {
    val detail = buildString {
        append(StaffFormatters.clock(placed_at))
        append(" · ")
        // The label shows the time, then LIVRARE only when type is exactly "delivery"; any other
        // type shows RIDICARE.
        append(if (type == "delivery") "LIVRARE" else "RIDICARE")
    }
    // Null fields are skipped, so an order with only a phone and a total gives "phone · formatted
    // total".
    val who = listOfNotNull(customer_name, customer_phone, total?.let(StaffFormatters::lei))
        .joinToString(" · ")
    return OperatorOrderCardUiModel(
        publicId = public_id,
        orderNumber = order_number,
        timeLabel = detail,
        contactLabel = who,
        status = status,
        canReject = can_reject,
        busy = busy,
    )
}

fun filterOperatorOrders(orders: List<OrderSummaryDto>, query: String): List<OrderSummaryDto> {
    val needle = query.trim()
    // A query with digits and no letters is treated as a phone number: match on the digits it contains.
    val digits = needle.filter { it.isDigit() }
    // For example, "07 12-345" gives the digits "0712345" and counts as a phone; "A12" does not,
    // because it contains a letter.
    val looksLikePhone = digits.isNotEmpty() && needle.all { !it.isLetter() }

    val filtered = if (needle.isEmpty()) {
        orders
    } else {
        orders.filter { order ->
            when {
                // The order number is checked first, case-insensitively, against the trimmed
                // query.
                order.order_number.contains(needle, ignoreCase = true) -> true
                // An order with no phone never matches on digits.
                looksLikePhone -> (order.customer_phone ?: "").filter { it.isDigit() }.contains(digits)
                else -> false
            }
        }
    }

    // Newest first.
    return filtered.sortedByDescending { it.placed_at }
}
