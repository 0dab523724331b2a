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
    // Zero or negative remaining means nothing to collect, so collectDue and paymentLabel become
    // null.
    val due = remaining <= 0.0
    val paid = amount_paid ?: 0.0
    // A null delivery_status also counts as undelivered.
    val undelivered = delivery_status != "delivered"
    // With remaining 12.5, collectCents is 1250 and collectDue shows "12,50" in the Romanian
    // locale.
    return CourierCockpitUi(
        orderId = public_id,
        orderNumber = order_number,
        statusLabel = ppbDeliveryStatus(order_status, delivery_status != null, delivery_status),
        deliveryStatus = delivery_status,
        address = listOfNotNull(address.street, address.zone).joinToString(", "),
        addressDetails = address.details?.takeIf { it.isNotBlank() },
        navigateTarget = navigate_to?.toNavTarget(),
        lat = address.pin?.lat,
        lng = address.pin?.lng,
        customerPhone = customer.phone.orEmpty(),
        customerNotes = notes,
        items = items.map { CockpitItemUi(it.name, it.quantity, it.note?.takeIf(String::isNotBlank), it.takeaway) },
        collectDue = if (due) null else String.format(Locale("ro", "RO"), "%.2f", remaining),
        collectCents = Math.round(remaining * 100.0),
        prepaidNote = if (paid > 0.0) String.format(Locale("ro", "RO"), "%.2f", paid) else null,
        paymentLabel = if (due) null else when (payment_method) {
            "card" -> "CARD"
            "cash" -> "CASH"
            else -> payment_method.uppercase()
        },
        paymentMethod = payment_method,
        collectsNothing = due,
        reputation = reputation?.toReputationBannerUiModel(),
        problemHistory = reputation?.recent_problems.orEmpty().map {
            // Unknown kinds fall back to the raw kind, then to a generic word; an unparseable time
            // drops the prefix.
            val label = CourierProblemKinds.historyLabels[it.kind] ?: it.kind ?: "problemă"
            it.at?.atLabel()?.let { at -> "$at — $label" } ?: label
        },
        activeProblem = problem?.let {
            CockpitProblemUi(
                label = CourierProblemKinds.historyLabels[it.kind] ?: it.kind ?: "problemă",
                note = it.note?.takeIf { n -> n.isNotBlank() },
            )
        },
        // Gestul de progres pornește din statusul real al livrării.
        progress = when {
            !undelivered -> null
            // With no delivery yet, pickup is offered only once the order is ready, and it needs
            // confirming.
            delivery_status == null -> if (order_status == "ready") CockpitGesture.Preiau(needsConfirm = true) else null
            delivery_status == "assigned" -> CockpitGesture.Preiau(needsConfirm = false)
            else -> CockpitGesture.Predau
        },
        needsPickupConfirm = delivery_status == "assigned",
        canReportProblem = allowed_progress.contains("problem"),
        isDelivered = !undelivered,
        settlement = settlement?.toCockpitSettlementUi(),
        replacesOrderNumber = replaces_order_number?.takeIf { it.isNotBlank() },
    )
}

/** Bloc decont curier din DTO: null dacă direcția sau eticheta lipsesc ori sunt invalide. */
fun SettlementDto.toCockpitSettlementUi(): CockpitSettlementUi? {
    // Any direction besides collect or refund drops the whole block.
    val dir = direction?.takeIf { it == "collect" || it == "refund" } ?: return null
    val lbl = label?.takeIf { it.isNotBlank() } ?: return null
    // A missing state counts as open; an unknown state still shows Deschisă, but isOpen stays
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
    // dueAmount drops the sign, and null counts as 0.
    return CockpitSettlementUi(
        direction = dir,
        label = lbl,
        paidOnlineLabel = paid_online_label?.takeIf { it.isNotBlank() },
        state = st,
        stateLabel = stateLabel,
        isOpen = st == "open",
        dueAmount = abs((due_bani ?: 0).toLong()),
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
