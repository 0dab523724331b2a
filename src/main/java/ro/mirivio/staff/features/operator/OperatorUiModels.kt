package ro.mirivio.staff.features.operator

import ro.mirivio.staff.core.network.CartDto
import ro.mirivio.staff.core.network.CartLineDto
import ro.mirivio.staff.core.network.CustomerDto
import ro.mirivio.staff.core.network.CustomerHitDto
import ro.mirivio.staff.core.network.PlacedOrderDto
import ro.mirivio.staff.core.network.ProductDto
import ro.mirivio.staff.core.network.ZoneDto
import ro.mirivio.staff.core.network.effectiveReputation
import ro.mirivio.staff.core.ui.StaffFormatters
import ro.mirivio.staff.core.ui.components.ppbReputationStatus
import ro.mirivio.staff.core.ui.models.CartBarUiModel
import ro.mirivio.staff.core.ui.models.CartLineUiModel
import ro.mirivio.staff.core.ui.models.CartTotalsUiModel
import ro.mirivio.staff.core.ui.models.ProductRowUiModel
import ro.mirivio.staff.core.ui.models.ReputationBannerUiModel

/** Display value through the shared formatter. */
private fun lei(value: Double): String = StaffFormatters.lei(value)

/**
 * Pure wire→screen mappers: every rule, status copy and button
 * state here is testable without Compose or network.
 */

/**
 * "Client nou" button state (pure). One tap is allowed only when not
 * busy, at least 4 digits were typed and no hit in the results has
 * the same subscriber number. The bare affordance shows when there
 * are no hits. Numbers are compared in canonical subscriber form, so
 * different spellings of the same number count as a duplicate.
 */
fun newCustomerButton(
    phone: String,
    hits: List<CustomerHitUiModel>?,
    busy: Boolean,
): NewCustomerButtonUiModel {
    val digits = phone.filter { it.isDigit() }
    val canonical = canonicalSubscriber(digits)
    // Only a non-empty canonical form can match, so input such as "0" or "40" never flags a
    // duplicate. Example: "0722 123 456" and "+40 722 123 456" both reduce to "722123456".
    val duplicate = canonical.isNotEmpty() &&
        hits.orEmpty().any { canonicalSubscriber(it.phone.filter(Char::isDigit)) == canonical }
    return NewCustomerButtonUiModel(
        label = if (phone.isBlank()) "Client nou" else "Client nou · $phone",
        prominent = hits.isNullOrEmpty(),
        enabled = !busy && digits.length >= 4 && !duplicate,
        disabledReason = if (duplicate) "Există deja în rezultate" else null,
    )
}

/** Strip a leading "00", the "40" country code and the national 0, so
 *  0722…, 0040722…, 40722… and 722… converge on the same subscriber digits. */
private fun canonicalSubscriber(digits: String): String {
    var n = digits
    // "00" must go before "40", so "0040722…" becomes "40722…" and then "722…".
    if (n.startsWith("00")) n = n.removePrefix("00")
    if (n.startsWith("40")) n = n.removePrefix("40")
    // Only one leading 0 is removed.
    return n.removePrefix("0")
}

/**
 * Pure zone default rule: preselect the customer's last used zone
 * when that zone is still in the list; fall back to the current
 * selection otherwise.
 */
fun preselectedZone(
    lastZoneId: Long?,
    zones: List<ZoneUiModel>,
    currentZoneId: Long?,
): Long? =
    if (lastZoneId != null && zones.any { it.id == lastZoneId }) lastZoneId else currentZoneId

/** Banner = reputation status + "label · name" (phone when the name is missing). */
fun CustomerDto.toReputationBannerUiModel(): ReputationBannerUiModel {
    val status = ppbReputationStatus(effectiveReputation)
    // Falls back to the phone so the line never lacks a name.
    val who = name ?: phone
    return ReputationBannerUiModel(
        status = status,
        title = "${status.label} · $who",
        message = null,
    )
}

fun ProductDto.toProductRowUiModel(enabled: Boolean): ProductRowUiModel {
    // A single variant without option groups is not configurable.
    val configurable = option_groups.isNotEmpty() || variants.size > 1
    // Null when there is no category and nothing to configure, so the row shows no meta line.
    val meta = listOfNotNull(
        category,
        "se configurează".takeIf { configurable },
    ).joinToString(" · ").ifBlank { null }
    // The default variant's price wins. Base price is used only when no variant is marked default.
    val display = variants.firstOrNull { it.is_default }?.price ?: base_price
    return ProductRowUiModel(
        id = id,
        name = name,
        subtitle = meta,
        priceLabel = lei(display),
        enabled = enabled,
        requiresConfiguration = configurable,
        contentDescription = "$name, ${lei(display)}",
        category = category,
    )
}

fun CartDto.toCartBarUiModel(type: String): CartBarUiModel {
    // Sums quantities, not lines: lines of 3 and 1 give "COȘ: 4".
    val totalQty = lines.sumOf { it.quantity }
    // Shown only for delivery with at least one item, so an empty cart never shows a shortfall.
    val minimumLine = if (
        type == "delivery" && !meets_minimum && totalQty > 0
    ) {
        "Sub pragul zonei cu ${lei(minimum_shortfall)} (minim ${lei(minimum)})"
    } else null
    return CartBarUiModel(
        itemCountLabel = "COȘ: $totalQty",
        totalLabel = lei(total),
        thresholdWarning = minimumLine,
        canPlace = totalQty > 0,
    )
}

fun CartLineDto.toCartLineUiModel(): CartLineUiModel = CartLineUiModel(
    lineKey = line_key,
    name = name,
    config = config,
    note = note,
    takeaway = takeaway,
    quantityLabel = quantity.toString(),
    priceLabel = "${lei(unit_price)} × $quantity = ${lei(line_total)}",
    lineTotalLabel = lei(line_total),
    isAvailable = available,
)

/**
 * Unlike the bar, there is no order-type or empty-cart check here.
 */
fun CartDto.toCartTotalsUiModel(): CartTotalsUiModel = CartTotalsUiModel(
    subtotal = lei(subtotal),
    deliveryFee = lei(delivery_fee),
    total = lei(total),
    thresholdWarning = if (!meets_minimum) "Sub pragul zonei cu ${lei(minimum_shortfall)}" else null,
)

fun CustomerHitDto.toUi(): CustomerHitUiModel {
    val status = ppbReputationStatus(reputation_status)
    return CustomerHitUiModel(
        id = id,
        displayName = name ?: "(fără nume)",
        phone = phone,
        addressLabel = default_address?.street,
        statusLabel = status.label,
        ordersLabel = "$orders_count comenzi",
        status = status,
        // Blocked is matched on the trimmed status.
        blocked = reputation_status.trim() == "blocked",
    )
}

fun ZoneDto.toUi(): ZoneUiModel =
    ZoneUiModel(id = id, name = name, thresholdLabel = "prag ${lei(min_order)}")

private const val REPUTATION_HISTORY_CAP = 5

fun CustomerDto.toUi(): CustomerUiModel = CustomerUiModel(
    id = id,
    displayName = name ?: "(fără nume)",
    phone = phone,
    summaryLabel = "$orders_count comenzi · total ${lei(orders_total)}",
    addresses = addresses.map { address ->
        AddressUiModel(
            id = address.id,
            street = address.street,
            details = address.details,
            sheetLine = "• ${address.street}${address.details?.let { ", $it" } ?: ""}" +
                if (address.is_default) " (implicită)" else "",
            // Street plus details, without the default marker.
            buttonLabel = "${address.street}${address.details?.let { ", $it" } ?: ""}",
            lastZoneId = address.last_zone_id,
        )
    },
    historyLines = reputation?.history.orEmpty()
        .take(REPUTATION_HISTORY_CAP)
        .map { event ->
            val label = ppbReputationStatus(event.status).label
            val reason = event.reason?.let { " — $it" } ?: ""
            // A date the formatter cannot place is left out.
            StaffFormatters.dateAtBusiness(event.created_at)
                ?.let { "$it · $label$reason" }
                ?: "$label$reason"
        },
    // How many older events the capped list leaves out.
    historyMoreCount = (reputation?.history?.size ?: 0)
        .minus(REPUTATION_HISTORY_CAP)
        .coerceAtLeast(0),
    banner = toReputationBannerUiModel(),
    // Uses the effective reputation, same as the banner.
    isBlocked = effectiveReputation == "blocked",
)

fun CartDto.toCartUiModel(type: String): CartUiModel = CartUiModel(
    lines = lines.map { it.toCartLineUiModel() },
    totals = toCartTotalsUiModel(),
    bar = toCartBarUiModel(type),
    itemCount = lines.sumOf { it.quantity },
    totalLabel = lei(total),
    deliveryFeeLabel = lei(delivery_fee),
    placeThresholdWarning = if (!meets_minimum) "Sub pragul zonei cu ${lei(minimum_shortfall)} — serverul va refuza." else null,
    placeShortfallLabel = lei(minimum_shortfall).takeIf { !meets_minimum },
)

fun PlacedOrderDto.toUi(): PlacedOrderUiModel =
    PlacedOrderUiModel(orderNumber = order_number, totalLabel = lei(total))
