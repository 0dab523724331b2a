/*
 * Produces the strings shown for a caller card: a title that switches to after-call wording, a
 * detail line, and a short peek form. peekOf reuses text for every card except Known, which lists
 * its own non-null fields starting with the phone.
 */
package ro.mirivio.staff.core.calls

object CallerTexts {

    /**
     * When dupaApel is true, the after-call wording is used, and the Unknown and Multiple titles
     * no longer show the phone number.
     */
    fun title(card: CallerCard, dupaApel: Boolean): String =
        when (card) {
            is CallerCard.Known ->
                if (dupaApel) "Ai vorbit cu ${card.name}" else card.name
            is CallerCard.Unknown ->
                if (dupaApel) "Ai vorbit cu un client nou" else card.phone
            is CallerCard.Multiple ->
                if (dupaApel) "Ai vorbit cu un client" else card.phone
            is CallerCard.Unverified ->
                if (dupaApel) "Ai vorbit cu ${card.phone}" else card.phone
            CallerCard.Hidden ->
                if (dupaApel) "Ai vorbit cu un număr ascuns" else "Număr ascuns"
        }

    fun text(card: CallerCard): String = when (card) {
        is CallerCard.Known ->
            listOfNotNull(card.statusLabel, card.ordersLabel, card.address).joinToString(" · ")
        is CallerCard.Unknown -> "Client nou"
        is CallerCard.Multiple -> "${card.count} clienți cu numărul ăsta — alege din listă"
        is CallerCard.Unverified -> "Nu pot verifica acum"
        CallerCard.Hidden -> "Numărul nu e vizibil, deci nu pot căuta clientul."
    }

    fun peekOf(card: CallerCard): CallerPeek = when (card) {
        is CallerCard.Known -> CallerPeek(
            title = card.name,
            lines = listOfNotNull(card.phone, card.statusLabel, card.ordersLabel, card.address),
        )
        is CallerCard.Unknown -> CallerPeek(card.phone, listOf(text(card)))
        is CallerCard.Multiple -> CallerPeek(card.phone, listOf(text(card)))
        is CallerCard.Unverified -> CallerPeek(card.phone, listOf(text(card)))
        CallerCard.Hidden -> CallerPeek("Număr ascuns", listOf(text(card)))
    }
}
