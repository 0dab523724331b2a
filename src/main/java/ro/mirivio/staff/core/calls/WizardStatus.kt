package ro.mirivio.staff.core.calls

/**
 * Ultima stare a wizardului raportată din sesiunea curentă a aplicației.
 * `null` = nu s-a raportat încă nimic.
 */
object WizardStatus {
    /**
     * Volatile so writes from any thread are visible to all readers.
     */
    @Volatile var reported: Boolean? = null
}
