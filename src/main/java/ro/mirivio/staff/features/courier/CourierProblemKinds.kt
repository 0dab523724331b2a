package ro.mirivio.staff.features.courier

/**
 * Codurile problemelor de livrare şi etichetele lor pe fiecare suprafaţă:
 *
 *  - `dialogOptions` — dialogul de raportare a problemei;
 *  - `menuOptions` — meniul de problemă;
 *  - `undeliveredOptions` — motivele de nelivrare;
 *  - `historyLabels` — etichetele din istoric.
 */
object CourierProblemKinds {
    /**
     * Each surface offers its own subset in its own order; NO_PAYMENT appears only among
     * undelivered reasons and in history.
     */
    const val NO_ANSWER = "no_answer"
    const val WRONG_ADDRESS = "wrong_address"
    const val REFUSED = "refused"
    const val NO_PAYMENT = "no_payment"
    const val OTHER = "other"

    val dialogOptions = listOf(
        NO_ANSWER to "Nu răspunde la ușă / telefon",
        WRONG_ADDRESS to "Adresa e greșită",
        REFUSED to "Clientul refuză comanda",
        OTHER to "Altceva",
    )

    val menuOptions = listOf(
        NO_ANSWER to "Nu răspunde clientul",
        WRONG_ADDRESS to "Adresă greșită",
        REFUSED to "Clientul refuză",
        OTHER to "Altă problemă",
    )

    val undeliveredOptions = listOf(
        NO_ANSWER to "Nu a răspuns",
        REFUSED to "A refuzat comanda",
        NO_PAYMENT to "N-a vrut să plătească",
        WRONG_ADDRESS to "Adresă greșită",
        OTHER to "Altceva",
    )

    /**
     * Covers all five codes, so a reason picked on any surface finds a label; a new code needs an
     * entry here.
     */
    val historyLabels = mapOf(
        NO_ANSWER to "nu a răspuns la ușă",
        WRONG_ADDRESS to "adresă greșită",
        REFUSED to "a refuzat comanda",
        NO_PAYMENT to "n-a vrut să plătească",
        OTHER to "altă problemă",
    )
}
