package ro.mirivio.staff.features.operator

import java.time.ZonedDateTime
import ro.mirivio.staff.core.network.ProductDto
import ro.mirivio.staff.core.ui.StaffFormatters
import ro.mirivio.staff.core.ui.models.ProductRowUiModel
import ro.mirivio.staff.feature.waiter.presentation.TableOrderUiState

data class OperatorUiState(
    /* identify */
    val step: OperatorStep = OperatorStep.START,
    val phone: String = "",
    val searching: Boolean = false,
    val hits: List<CustomerHitUiModel>? = null,
    val customer: CustomerUiModel? = null,
    /** The hit being expanded. */
    val expandingHitId: Long? = null,

    /* menu + cart */
    val products: List<ProductRowUiModel> = emptyList(),
    val productQuery: String = "",
    val productCategory: String? = null,
    val loadingProducts: Boolean = false,
    val cart: CartUiModel? = null,
    val cartBusy: Boolean = false,
    val configuring: ProductDto? = null,
    /** The cart overlay over the menu. */
    val cartOpen: Boolean = false,

    /* checkout */
    val zones: List<ZoneUiModel> = emptyList(),
    val type: String = "delivery",
    val zoneId: Long? = null,
    val name: String = "",
    val email: String = "",
    val street: String = "",
    val details: String = "",
    val notes: String = "",
    val overrideReason: String = "",
    val placing: Boolean = false,
    val placed: PlacedOrderUiModel? = null,

    /* shell */
    val restoring: Boolean = true,
    val notice: String? = null,

    val typeSelected: Boolean = false,
    val paymentSelected: Boolean = false,
    val newCustomerChosen: Boolean = false,
    /** Steps the operator has reached. "Înainte" can only go to these. */
    val visitedSteps: Set<OperatorStep> = setOf(OperatorStep.START),
    /** The time slot picked when scheduling. */
    val scheduledFor: String = "",
    val scheduleDays: List<ScheduleDayUiModel> = emptyList(),
    val scheduledDate: String = "",
    val scheduleLoading: Boolean = false,
    val removedLineName: String? = null,
    val scheduleLater: Boolean = false,
    val payment: String = "cash",
    val selectedAddressId: Long? = null,
    val saveAddressToProfile: Boolean = true,
) {
    val selectedScheduleDay: ScheduleDayUiModel?
        get() = scheduleDays.firstOrNull { it.date == scheduledDate }

    /** "Azi · 14:15" / "miercuri, 3 mai · 10:00" — "Ora 18:30" when no day is selected. */
    val scheduledLabel: String
        get() = selectedScheduleDay?.let { day -> "${day.label} · $scheduledFor" } ?: "Ora $scheduledFor"

    val applicableSteps: List<OperatorStep>
        get() = OperatorStep.entries.filter { step ->
            when (step) {
                /** A found customer already has a name; only a new one needs it typed. */
                OperatorStep.NAME -> customer == null
                OperatorStep.ADDRESS -> type == "delivery"
                OperatorStep.DONE -> false
                else -> true
            }
        }

    val stepNumber: Int
        get() = (applicableSteps.indexOf(step) + 1).coerceAtLeast(1)

    val stepCount: Int
        get() = applicableSteps.size

    /** The steps before the current one whose answers are still complete. */
    val completedSteps: List<OperatorStep>
        get() = when (step) {
            OperatorStep.START, OperatorStep.DONE -> emptyList()
            else -> applicableSteps
                .take(applicableSteps.indexOf(step).coerceAtLeast(0))
                .filter { blockedReasonFor(it) == null }
        }

    /** The step "Înapoi" returns to — the previous one, if completed; null otherwise. */
    val backTarget: OperatorStep?
        get() = applicableSteps.getOrNull(applicableSteps.indexOf(step) - 1)
            ?.takeIf { it in completedSteps }

    /** "Înainte": the next step, if already visited and the current one isn't blocked. */
    val forwardTarget: OperatorStep?
        get() {
            val i = applicableSteps.indexOf(step)
            // The current step may stop being applicable, for example NAME once a customer is
            // found or ADDRESS after switching to pickup.
            if (i < 0) return null
            val next = applicableSteps.getOrNull(i + 1) ?: return null
            if (next !in visitedSteps) return null
            // A visited next step is still unreachable while the current step is blocked, so
            // editing an earlier answer locks the way forward.
            if (blockedReasonFor(step) != null) return null
            return next
        }

    val paymentOptions: List<Pair<String, String>>
        get() = if (type == "delivery") {
            listOf("cash" to "Numerar", "card" to "Card la livrare")
        } else { listOf("cash" to "Numerar") }

    /**
     * Why `pas` cannot be completed, or null. "Înainte" and the placement guard
     * read the same rules.
     */
    fun blockedReasonFor(pas: OperatorStep, acum: ZonedDateTime = ZonedDateTime.now(StaffFormatters.businessZone)): String? = when (pas) {
        OperatorStep.START -> when {
            customer != null || newCustomerChosen -> null
            else -> "Alege un client sau apasă CLIENT NOU"
        }
        OperatorStep.TYPE -> if (typeSelected) null else "Alege livrare sau ridicare"
        OperatorStep.NAME -> if (name.isBlank()) "Scrie numele clientului" else null
        /* a saved address is chosen, or a new street is typed */
        OperatorStep.ADDRESS -> when {
            // A zone is required only when zones exist. With an empty zone list, an address alone
            // is enough.
            selectedAddressId != null || street.isNotBlank() -> if (zones.isNotEmpty() && zoneId == null) "Alege zona de livrare" else null
            else -> "Alege o adresă sau scrie una"
        }
        OperatorStep.PAYMENT -> if (paymentSelected) null else "Alege metoda de plată"
        OperatorStep.WHEN -> scheduledForBlockedReason()
        OperatorStep.ORDER -> when {
            (cart?.itemCount ?: 0) == 0 -> "Coșul e gol"
            // The zone minimum applies only to delivery; pickup ignores the shortfall.
            type == "delivery" && cart?.placeShortfallLabel != null ->
                "Mai adaugă ${cart?.placeShortfallLabel} — sub pragul zonei"
            else -> null
        }
        OperatorStep.CONFIRM -> {
            // CONFIRM is left out to avoid recursing into itself. The first blocked step in step
            // order supplies the message, so the operator is pointed at the earliest gap.
            val previous = applicableSteps.filter { it != OperatorStep.CONFIRM }
                .firstNotNullOfOrNull { blockedReasonFor(it, acum) }
            /** A blocked customer on delivery needs an override reason. */
            when {
                previous != null -> previous
                type == "delivery" && customer?.isBlocked == true && overrideReason.isBlank() ->
                    "Scrie motivul ocolirii — clientul e blocat"
                else -> null
            }
        }
        else -> null
    }

    private fun scheduledForBlockedReason(): String? {
        val day = selectedScheduleDay
        return when {
            /* Schedule switch is off → ASAP */
            !scheduleLater -> null
            /* days and slots are still loading */
            scheduleLoading -> "Se încarcă zilele și orele…"
            // With scheduling on and no days left, this step stays blocked until the switch is
            // turned off.
            scheduleDays.isEmpty() -> "Nu se mai poate programa nimic — comanda poate pleca doar «Acum»"
            day == null -> "Alege ziua"
            scheduledFor.isBlank() -> "Alege ora"
            // Slots can change after the days are reloaded, so an earlier pick is checked against
            // the current day's slots.
            scheduledFor !in day.slots -> "Ora aleasă nu mai e disponibilă — alege alta"
            else -> null
        }
    }

    val placeBlockedReason: String?
        get() = blockedReasonFor(OperatorStep.CONFIRM)

    // Also false while an order is being placed, so the order cannot be submitted twice.
    val canPlace: Boolean
        get() = placeBlockedReason == null && !placing

    val categories: List<String>
        get() = products.mapNotNull { it.category }.distinct().sorted()

    val visibleProducts: List<ProductRowUiModel>
        get() = products
            .filter { productCategory == null || it.category == productCategory }
            .filter {
                // Both sides go through the same fold, so a query matches a name or a category
                // under that normalisation. A blank query keeps every product.
                productQuery.isBlank() ||
                    TableOrderUiState.fold(it.name).contains(TableOrderUiState.fold(productQuery)) ||
                    it.category?.let { category ->
                        TableOrderUiState.fold(category).contains(TableOrderUiState.fold(productQuery))
                    } == true
            }
            // while the cart is busy, products can't be added
            .map { it.copy(enabled = !cartBusy) }

    val blocked: Boolean get() = customer?.isBlocked == true
    // This mirrors the override rule in the CONFIRM check.
    val needsOverride: Boolean get() = blocked && type == "delivery"
    val zone: ZoneUiModel? get() = zones.firstOrNull { it.id == zoneId }
}
