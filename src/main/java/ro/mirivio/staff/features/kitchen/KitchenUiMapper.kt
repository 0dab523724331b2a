package ro.mirivio.staff.features.kitchen

import ro.mirivio.staff.core.network.IncludedDto
import ro.mirivio.staff.core.network.OrderDetailDto
import ro.mirivio.staff.core.network.OrderLineDto
import ro.mirivio.staff.core.ui.StaffFormatters
import ro.mirivio.staff.core.ui.components.PpbOrderCardModel
import ro.mirivio.staff.core.ui.components.PpbOrderContext
import ro.mirivio.staff.core.ui.components.PpbOrderLine
import ro.mirivio.staff.core.ui.components.PpbOrderLineModifier
import ro.mirivio.staff.core.ui.components.ppbOrderStatus
import ro.mirivio.staff.core.ui.orders.LineModifierText
import ro.mirivio.staff.core.ui.theme.PpbIcons

/**
 * Textul butonului pentru fiecare tranzitie. Ordinea butoanelor vine din
 * `allowed_transitions`, NU se re-deriveaza.
 */
val VERB = mapOf(
    "accepted" to "Acceptă",
    "rejected" to "Respinge",
    "cancelled" to "Anulează",
    "preparing" to "Începe prepararea",
    "ready" to "E gata",
    "delivering" to "Trimite la livrare",
    "delivered" to "Predată",
)

/** Urma etapei bar pe card: „Bar", „Bar în lucru" sau „Bar <cine a preluat>".
 *  Niciunul la comenzile fara sectiunea bar. */
private fun OrderDetailDto.barSectionBadge(): String? {
    // The badge follows presentSections(), so a bar entry in sections alone does not produce it.
    if ("bar" !in presentSections()) return null
    val bar = sections.firstOrNull { it.section == "bar" }
    // ready_by is appended only when present. A ready bar with no ready_by shows just "Bar".
    return if (bar?.ready == true) "Bar" + (bar.ready_by?.let { " $it" } ?: "")
    else "Bar în lucru"
}

/** Modul productie conduce fluxul prin actiuni; modul bar marcheaza doar sectiunea bar. */
fun OrderDetailDto.toKitchenCardUi(busy: Boolean, isNew: Boolean, mode: ProductionMode): KitchenCardUi {
    // Lines are mapped once and shared by both card modes.
    val lines = this.lines.map { it.toPpbOrderLine() }
    return if (mode.drivesWorkflow) toKitchenModeCard(busy, isNew, lines) else toBarModeCard(busy, isNew, lines)
}

private fun OrderDetailDto.toKitchenModeCard(
    busy: Boolean, isNew: Boolean, lines: List<PpbOrderLine>,
): KitchenCardUi {
    // Rejection never becomes a transition button; it appears only as the overflow action, when
    // can_reject is set. Delivery cards also drop "delivering" here.
    val actions = this.allowed_transitions
        .filter { it != "rejected" && !(this.type == "delivery" && it == "delivering") }
    // Butoane = primele doua actiuni ≠ „anuleaza"; daca lipseste a doua, anularea ii ia locul.
    val primary = actions.filter { it != "cancelled" }
    val actionA = primary.getOrNull(0)
    // The cancel transition fills the second slot only when fewer than two other actions exist.
    // For example, ["preparing","cancelled"] gives "preparing" and "cancelled", while
    // ["accepted","preparing","cancelled"] gives "accepted" and "preparing", and cancel is not
    // shown.
    val actionB = primary.getOrNull(1) ?: actions.firstOrNull { it == "cancelled" }
    val rejectLabel = if (this.can_reject) VERB.getValue("rejected") else null
    // The hint appears only when the card has no button at all, so staff see why nothing can be
    // pressed.
    val waitHint = if (actionA == null && actionB == null && rejectLabel == null) {
        if (this.type == "delivery") {
            "Nicio acțiune disponibilă. Comanda așteaptă curierul."
        } else {
            "Nicio acțiune disponibilă. Comanda așteaptă ridicarea de către client."
        }
    } else {
        null
    }
    val ctx = orderContext()
    // A transition missing from VERB is shown by its raw code rather than dropped.
    val ppbOrder = PpbOrderCardModel(
        orderNumber = this.order_number,
        placedAtIso = this.placed_at,
        // Eticheta de tip (LIVRARE/RIDICARE) apare doar fara context; contextul o contine deja.
        kind = if (ctx != null) null else (if (this.type == "delivery") "LIVRARE" else "RIDICARE"),
        kindFilled = ctx == null && this.type == "delivery",
        // In modul productie, prezenta/statusul etapei „bar" pe card.
        sectionBadge = barSectionBadge(),
        sectionBadgeDone = this.sections.firstOrNull { it.section == "bar" }?.ready == true,
        status = ppbOrderStatus(this.status),
        lines = lines,
        customerNote = this.customer_notes,
        primaryAction = actionA?.let { VERB[it] ?: it },
        secondaryAction = actionB?.let { VERB[it] ?: it },
        tertiaryAction = rejectLabel,
        busy = busy,
        highlight = isNew,
        infoNote = waitHint,
        context = ctx,
    )
    // actionA/actionB keep the raw transition codes, while the card holds only their labels.
    return KitchenCardUi(
        publicId = this.public_id,
        model = ppbOrder,
        primaryTransition = actionA,
        secondaryTransition = actionB,
        markReadySection = null,
        barDone = false,
        orderKind = this.kind,
        orderType = this.type,
        scheduledFor = this.scheduled_for,
    )
}

/** Cardul din modul bar: fara butoane de tranzitie; cat timp bauturile nu sunt gata, un singur
 *  buton pentru sectiunea bar. Dupa marcare cardul arata ora trimiterii si devine doar-citire. */
private fun OrderDetailDto.toBarModeCard(
    busy: Boolean, isNew: Boolean, lines: List<PpbOrderLine>,
): KitchenCardUi {
    val bar = sections.firstOrNull { it.section == "bar" }
    // A missing bar section counts as not ready, so the card still offers the drinks button.
    val barReady = bar?.ready == true
    val ctx = orderContext()
    val ppbOrder = if (barReady) {
        PpbOrderCardModel(
            orderNumber = this.order_number,
            placedAtIso = this.placed_at,
            kind = null,
            kindFilled = false,
            // The section's done mark: the badge ticked with the time it was sent.
            sectionBadge = "trimis ${StaffFormatters.clock(bar?.ready_at)}",
            sectionBadgeDone = true,
            status = null,
            lines = lines,
            customerNote = this.customer_notes,
            primaryAction = null,
            secondaryAction = null,
            tertiaryAction = null,
            busy = busy,
            highlight = isNew,
            infoNote = "Trimis bucătăriei · ${StaffFormatters.clock(bar?.ready_at)}",
            context = ctx,
        )
    } else {
        PpbOrderCardModel(
            orderNumber = this.order_number,
            placedAtIso = this.placed_at,
            kind = null,
            kindFilled = false,
            // The section's pending mark, until the drinks are marked ready.
            sectionBadge = "așteaptă",
            sectionBadgeDone = false,
            status = null,
            lines = lines,
            customerNote = this.customer_notes,
            primaryAction = "Băuturile sunt gata",
            secondaryAction = null,
            tertiaryAction = null,
            busy = busy,
            highlight = isNew,
            context = ctx,
        )
    }
    // markReadySection names the section the single button marks. Once it is marked, there is nothing
    // left to press.
    return KitchenCardUi(
        publicId = this.public_id,
        model = ppbOrder,
        primaryTransition = null,
        secondaryTransition = null,
        // barReady = sectiunea e deja marcata; fara buton, cardul ramane doar-citire
        markReadySection = if (barReady) null else "bar",
        barDone = barReady,
        orderKind = this.kind,
        orderType = this.type,
        scheduledFor = this.scheduled_for,
    )
}

/** Linia de context a cardului: dine_in → masa + ospatar; telefon/online → ora
 *  programarii (sau „Acum") si, la livrare, adresa. Cheile lipsa = nu arata. */
private fun OrderDetailDto.orderContext(): PpbOrderContext? = when (kind) {
    "dine_in" -> {
        // The table code wins over the name, and blank counts as missing. Without a table there is
        // no context line, and the waiter is never shown alone.
        val table = this.table?.code?.takeIf { it.isNotBlank() }
            ?: this.table?.name?.takeIf { it.isNotBlank() }
        if (table == null) null else {
            val waiter = this.waiter?.takeIf { it.isNotBlank() }
            PpbOrderContext(
                icon = PpbIcons.masa,
                primary = if (waiter != null) "$table · Ospătar: $waiter" else table,
            )
        }
    }
    "phone", "online" -> {
        // Eticheta „tel." doar la comenzile telefonice.
        val phoneTag = if (kind == "phone") "tel." else null
        // A missing or unformattable scheduled time is shown as "Acum".
        val hhmm = StaffFormatters.clockAtBusiness(this.scheduled_for)
        val whenPart = if (hhmm == null) "Acum" else "Ora $hhmm"
        if (this.type == "delivery") {
            // Blank address parts are dropped. If every part is blank, subtitle is null rather
            // than an empty string.
            val loc = this.address?.let { a ->
                listOfNotNull(a.street, a.details, a.zone).filter { it.isNotBlank() }.takeIf { it.isNotEmpty() }?.joinToString(", ")
            }
            PpbOrderContext(icon = PpbIcons.livrare, primary = "LIVRARE · $whenPart", secondary = loc, tag = phoneTag, emphasized = true)
        } else {
            PpbOrderContext(icon = PpbIcons.pachet, primary = "RIDICARE · $whenPart", tag = phoneTag)
        }
    }
    else -> null
}

/** Linia din DTO → modelul de UI: varianta in paranteza dupa nume, adaosurile si
 *  alegerile ca modificatori, ingredientele incluse ca text. */
fun OrderLineDto.toPpbOrderLine(): PpbOrderLine =
    PpbOrderLine(
        quantity = this.quantity,
        name = this.variant?.let { "${this.name} ($it)" } ?: this.name,
        modifiers = this.added.map { PpbOrderLineModifier(LineModifierText.added(it), added = true) } +
            this.changed.map { PpbOrderLineModifier(LineModifierText.chosen(it), added = false, chosen = true) },
        included = this.included.map { it.toIncludedText() },
        note = this.note,
        takeaway = this.takeaway,
    )

private fun IncludedDto.toIncludedText(): String = LineModifierText.included(this)
