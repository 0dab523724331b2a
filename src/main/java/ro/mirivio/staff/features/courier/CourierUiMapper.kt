/*
 * Maps a courier delivery DTO to the card shown on the courier screen. toCourierCardUi works out
 * the address line, the one action button, the payment labels and a note for orders taken by
 * another courier. It calls settlementBadge and toReputationBannerUiModel for the nested badge and
 * banner. Status wording comes from the ppb helpers.
 */
package ro.mirivio.staff.features.courier

import java.util.Locale

import ro.mirivio.staff.core.network.DeliveryDto
import ro.mirivio.staff.core.network.DeliveryReputationDto
import ro.mirivio.staff.core.ui.components.ppbDeliveryStatus
import ro.mirivio.staff.core.ui.components.ppbReputationStatus
import ro.mirivio.staff.core.ui.models.ReputationBannerUiModel

/** Pure DTO → UI mappers — no network, no Hilt. */

fun DeliveryDto.toCourierCardUi(busy: Boolean): CourierCardUi {
    // Null parts are dropped before joining, so street "A", details null and zone "Z" give "A, Z".
    val addr = listOfNotNull(address.street, address.details, address.zone).joinToString(", ")
    val done = status == "delivered"
    // Online card payment on an undelivered order hides the amount and method and sets paidOnline
    // instead.
    val cardPayUnknown = !done && payment_method == "card_online"
    val action =
        when {
            done -> null
            // The done check above runs first, so a delivered order never gets a button. A ready
            // order offers PREIAU to couriers who don't hold it, or to its holder while its
            // delivery_status is null or "assigned".
            status == "ready" &&
                (!mine || delivery_status == null || delivery_status == "assigned") ->
                CourierActionUi("PREIAU", CourierAction.Preiau)
            mine && status == "delivering" ->
                CourierActionUi("PREDAU", CourierAction.Predau)
            else -> null
        }
    // This note appears only when another courier holds a delivering order.
    val takenMsg =
        if (!mine && status == "delivering") {
            "Preluată de alt curier. Nicio acțiune disponibilă pentru tine — se actualizează automat."
        } else {
            null
        }
    // The amount uses Romanian formatting with two decimals, so 12.5 becomes "12,50".
    return CourierCardUi(
        publicId = public_id,
        orderNumber = order_number,
        status = ppbDeliveryStatus(status, mine, delivery_status),
        placedAtIso = placed_at,
        address = addr,
        navTarget = navigate_to?.toNavTarget(),
        pinLat = address.pin?.lat,
        pinLng = address.pin?.lng,
        phone = customer.phone.orEmpty(),
        note = notes,
        amountLabel = if (done || cardPayUnknown) null else "%.2f".format(Locale("ro", "RO"), total),
        methodLabel = if (done || cardPayUnknown) {
            null
        } else {
            // Unknown methods are upper-cased as they are, so "voucher" shows as "VOUCHER".
            when (payment_method) {
                "card" -> "CARD"
                "cash" -> "CASH"
                else -> payment_method.uppercase(Locale.ROOT)
            }
        },
        paidOnline = cardPayUnknown,
        primary = action,
        infoNote = takenMsg,
        mine = mine,
        reputation = reputation?.toReputationBannerUiModel(),
        busy = busy,
        showDetails = mine || status == "ready",
        settlement = settlementBadge(),
    )
}

/**
 * The delivery's settlement as badge copy + tone. Null when the direction is
 * neither collect nor refund, or when an open settlement has no due label.
 */
private fun DeliveryDto.settlementBadge(): SettlementBadgeUi? {
    // Any direction other than collect or refund ends the mapping with no badge.
    val direction = when (settlement_direction) {
        "collect", "refund" -> settlement_direction
        else -> null
    } ?: return null
    // Settled and deferred states get a fixed badge even without a due label. Any other state
    // needs a non-blank label.
    return when (settlement_state) {
        "settled" -> SettlementBadgeUi("Decontat ✓", SettlementTone.Done)
        "deferred" -> SettlementBadgeUi("Predată owner ✓", SettlementTone.Done)
        else -> settlement_due_label?.takeIf { it.isNotBlank() }?.let {
            SettlementBadgeUi(
                label = it,
                tone = if (direction == "collect") SettlementTone.Collect else SettlementTone.Refund,
            )
        }
    }
}

/** An override reason, when present, replaces the plain reason in the banner. */
fun DeliveryReputationDto.toReputationBannerUiModel(): ReputationBannerUiModel {
    // This local shadows the DTO's raw status string.
    val status = ppbReputationStatus(status)
    // An override "x" gives "Aprobat totuși: x".
    val banner = override_reason?.let { "Aprobat totuși: $it" } ?: reason
    return ReputationBannerUiModel(status = status, title = status.label, message = banner)
}
