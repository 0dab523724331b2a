package ro.mirivio.staff.feature.waiter.domain.model

/** Destinatarul unui mesaj trimis de ospătar. [wire] e valoarea trimisă prin API. */
enum class MessageTarget(val wire: String) {
    /**
     * Entry names can change freely; changing a wire string changes what the API receives.
     */
    KITCHEN("kitchen"),
    BAR("bar"),
    ALL("all"),
}
