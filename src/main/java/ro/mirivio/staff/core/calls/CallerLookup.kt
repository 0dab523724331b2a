package ro.mirivio.staff.core.calls

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ro.mirivio.staff.core.auth.AccountStore
import ro.mirivio.staff.core.gateway.CallDraftStore
import ro.mirivio.staff.core.gateway.OperatorGateway
import ro.mirivio.staff.core.phone.PhoneNormalizer
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.navigation.Zone

/**
 * Cine sună: caută numărul printre clienți și arată cartea apelantului — notificare și overlay cu
 * aplicația în fundal, salt în wizardul operatorului când e liber, altfel bannerul din aplicație.
 * Doar pentru un cont activ care are zona Operator.
 */
@Singleton
class CallerLookup @Inject constructor(
    private val gateway: OperatorGateway,
    private val accounts: AccountStore,
    private val notifications: CallerNotifications,
    private val overlay: CallerOverlay,
    private val inApp: CallerInApp,
    private val handoff: IncomingCallHandoff,
    private val draftStore: CallDraftStore,
) {
    // Main, because the overlay adds a window; the search itself suspends off the main thread.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The phone rings with [number] (null when hidden); [done] is called once, at the end. */
    fun onRinging(number: String?, done: () -> Unit) {
        scope.launch {
            try {
                show(number.orEmpty())
            } finally {
                done()
            }
        }
    }

    /** The call ended: the banner turns into its after-call form and the overlay goes. */
    fun onIdle() {
        inApp.onIdle()
        overlay.hide()
    }

    private suspend fun show(raw: String) {
        val allowed = accounts.active?.abilities?.contains(Zone.OPERATOR.ability) == true
        val e164 = PhoneNormalizer.normalize(raw)
        val outcome = if (e164 != null && CallerDisplay.shouldLookUp(raw, allowed)) {
            when (val r = gateway.searchCustomers(e164)) {
                is StaffResult.Success -> r.value?.let { CallerLookupOutcome.Hits(it) } ?: CallerLookupOutcome.Failed
                else -> CallerLookupOutcome.Failed
            }
        } else {
            null
        }
        val card = CallerDisplay.decide(raw, allowed, outcome) ?: return
        val savedCall = runCatching { draftStore.restore() != null }.getOrNull()
        val wizard = CallerRouting.availability(WizardStatus.reported, savedCall)
        when (CallerRouting.route(card, AppVisible.started, wizard)) {
            CallerRoute.Notify -> {
                notifications.show(card)
                overlay.show(card, onOpen = { notifications.open(card) })
            }
            CallerRoute.Jump -> {
                CallerRouting.pending(card)?.let { handoff.offer(it.copy(peek = CallerTexts.peekOf(card))) }
                inApp.requestJump()
            }
            CallerRoute.Banner -> inApp.showBanner(card)
        }
    }
}
