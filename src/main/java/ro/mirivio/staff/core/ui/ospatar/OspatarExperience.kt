package ro.mirivio.staff.core.ui.ospatar

object OspatarExperience {
    const val FLAVOR = "prestij"
    const val ABILITY = "waiter.order_at_table"
    const val UI_NEW = "new"

    /** UI ospătar nou e activ? (comanda la masă, flavor prestij) */
    fun isEnabled(flavor: String, abilities: Collection<String>, waiterUi: String): Boolean =
        flavor == FLAVOR && ABILITY in abilities && waiterUi == UI_NEW

    /**
     * This overload always assumes the prestij flavor.
     */
    fun isEnabled(abilities: Collection<String>, waiterUi: String): Boolean =
        isEnabled(flavor = FLAVOR, abilities = abilities, waiterUi = waiterUi)

    /** Plata directe în app e activă? */
    fun paymentEnabled(
        abilities: Collection<String>,
        waiterUi: String,
        paymentUi: String,
    ): Boolean {
        // The new payment UI alone is not enough; the new waiter UI must also be enabled.
        return isEnabled(abilities, waiterUi) && paymentUi == UI_NEW
    }
}
