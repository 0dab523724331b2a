package ro.mirivio.staff.core.calls

import ro.mirivio.staff.features.operator.OperatorStep

object CallerRouting {

    fun route(
        card: CallerCard,
        appVisible: Boolean,
        wizard: WizardAvailability,
    ): CallerRoute = when {
        // Visibility is checked first, so a hidden number still notifies when the app is not
        // visible.
        !appVisible -> CallerRoute.Notify
        card is CallerCard.Hidden -> CallerRoute.Banner
        // Only a known FREE wizard jumps. BUSY and UNKNOWN both fall through to Banner.
        wizard == WizardAvailability.FREE -> CallerRoute.Jump
        else -> CallerRoute.Banner
    }

    /** Fara niciun semnal, disponibilitatea ramane necunoscuta. */
    fun availability(reported: Boolean?, savedCall: Boolean?): WizardAvailability = when {
        // A reported value takes priority. savedCall is used only when reported is null.
        reported != null ->
            if (reported) WizardAvailability.BUSY else WizardAvailability.FREE
        savedCall != null ->
            if (savedCall) WizardAvailability.BUSY else WizardAvailability.FREE
        else -> WizardAvailability.UNKNOWN
    }

    /** Ocupat daca pasul nu e START sau DONE, ori daca exista un cos. */
    fun busyOf(step: OperatorStep, hasCart: Boolean, cartBusy: Boolean): Boolean =
        (step != OperatorStep.START && step != OperatorStep.DONE) || hasCart || cartBusy

    /** Ce se preda wizardului pentru cartea apelantului. */
    fun pending(card: CallerCard): IncomingCallHandoff.Pending? = when (card) {
        is CallerCard.Known ->
            IncomingCallHandoff.Pending(card.customerId, null)
        is CallerCard.Unknown ->
            IncomingCallHandoff.Pending(null, card.phone)
        is CallerCard.Multiple ->
            IncomingCallHandoff.Pending(null, card.phone)
        is CallerCard.Unverified ->
            IncomingCallHandoff.Pending(null, card.phone)
        // Fara telefon nu se poate cauta nimic.
        CallerCard.Hidden -> null
    }
}
