package ro.mirivio.staff.features.courier

import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.abs

import ro.mirivio.staff.core.network.DeliveryDetailDto
import ro.mirivio.staff.core.network.SettlementDto
import ro.mirivio.staff.core.ui.components.ppbDeliveryStatus

/**
 * Maparea livrării pentru cockpit: fiecare livrare primește gestul de progres
 * potrivit etapei sale (assigned→Preiau, altfel→Predau).
 */
fun DeliveryDetailDto.toCockpitUi(): CourierCockpitUi {
    // Restul de încasat vine de la server; fallback pe amount_due, apoi pe
    // payment_method: card_online → 0 / altfel → total.
    val remaining = amount_remaining
        ?: amount_due
        ?: if (payment_method == "card_online") 0.0 else total.toDouble()
    // Zero or negative remaining means nothing to collect, so amountDue and methodLabel become
    // null.
    val nothingDue = remaining <= 0.0
    val paid = amount_paid ?: 0.0
    // A null delivery_status also counts as undelivered.
    val undelivered = delivery_status != "delivered"
    // With remaining 12.5, amountRemainingBani is 1250 and amountDue shows "12,50" in the Romanian
    // locale.
    return CourierCockpitUi(
        publicId = public_id,
        orderNumber = order_number,
        status = ppbDeliveryStatus(order_status, delivery_status != null, delivery_status),
        deliveryStatus = delivery_status,
        address = listOfNotNull(address.street, address.zone).joinToString(", "),
        addressDetails = address.details?.takeIf { it.isNotBlank() },
        navTarget = navigate_to?.toNavTarget(),
        pinLat = address.pin?.lat,
        pinLng = address.pin?.lng,
        phone = customer.phone.orEmpty(),
        notes = notes,
        items = items.map { CockpitItemUi(it.name, it.quantity, it.note?.takeIf(String::isNotBlank), it.takeaway) },
        amountDue = if (nothingDue) null else String.format(Locale("ro", "RO"), "%.2f", remaining),
        amountRemainingBani = Math.round(remaining * 100.0),
        amountPaidLabel = if (paid > 0.0) String.format(Locale("ro", "RO"), "%.2f", paid) else null,
        methodLabel = if (nothingDue) null else when (payment_method) {
            "card" -> "CARD"
            "cash" -> "CASH"
            else -> payment_method.uppercase()
        },
        paymentMethod = payment_method,
        paidNothing = nothingDue,
        reputation = reputation?.toReputationBannerUiModel(),
        recentProblems = reputation?.recent_problems.orEmpty().map {
            // Unknown kinds fall back to the raw kind, then to a generic word; an unparseable time
            // drops the prefix.
            val label = CourierProblemKinds.historyLabels[it.kind] ?: it.kind ?: "problemă"
            it.at?.atLabel()?.let { at -> "$at — $label" } ?: label
        },
        problem = problem?.let {
            CockpitProblemUi(
                kindLabel = CourierProblemKinds.historyLabels[it.kind] ?: it.kind ?: "problemă",
                note = it.note?.takeIf { n -> n.isNotBlank() },
            )
        },
        // Gestul de progres pornește din statusul real al livrării.
        gesture = when {
            !undelivered -> null
            // With no delivery yet, pickup is offered only once the order is ready, and it needs
            // confirming.
            delivery_status == null -> if (order_status == "ready") CockpitGesture.Preiau(claimFirst = true) else null
            delivery_status == "assigned" -> CockpitGesture.Preiau(claimFirst = false)
            else -> CockpitGesture.Predau
        },
        canRelease = delivery_status == "assigned",
        problemAllowed = allowed_progress.contains("problem"),
        delivered = !undelivered,
        settlement = settlement?.toCockpitSettlementUi(),
        replacesOrderNumber = replaces_order_number?.takeIf { it.isNotBlank() },
    )
}

/** Bloc decont curier din DTO: null dacă direcția sau eticheta lipsesc ori sunt invalide. */
fun SettlementDto.toCockpitSettlementUi(): CockpitSettlementUi? {
    // Any direction besides collect or refund drops the whole block.
    val dir = direction?.takeIf { it == "collect" || it == "refund" } ?: return null
    val lbl = label?.takeIf { it.isNotBlank() } ?: return null
    // A missing state counts as open; an unknown state still shows Deschisă, but open stays
    // false.
    val st = state ?: "open"
    // card_online and card both show as card in the settled label.
    val canonical = when (method) { "card", "card_online" -> "card"; "cash" -> "cash"; else -> null }
    val deferredNote = "Predată owner-ului (card)"
    val stateLabel = when (st) {
        "settled" -> if (canonical != null) "Decontată · $canonical" else "Decontată"
        "deferred" -> deferredNote
        else -> "Deschisă"
    }
    // dueBani drops the sign, and null counts as 0.
    return CockpitSettlementUi(
        direction = dir,
        label = lbl,
        paidOnlineLabel = paid_online_label?.takeIf { it.isNotBlank() },
        state = st,
        stateLabel = stateLabel,
        open = st == "open",
        dueBani = abs((due_bani ?: 0).toLong()),
    )
}

/**
 * Returns null instead of throwing on bad input, and shows the time in the device zone.
 */
private fun String.atLabel(): String? =
    runCatching {
        OffsetDateTime.parse(this)
            .atZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("dd.MM HH:mm"))
    }.getOrNull()
