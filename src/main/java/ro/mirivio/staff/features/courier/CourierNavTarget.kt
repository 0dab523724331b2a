package ro.mirivio.staff.features.courier

/**
 * Ce ştie courierul despre destinaţie:
 *  - [SOURCE_CONFIRMED]: locaţia confirmată a clientului (pin exact).
 *  - [SOURCE_GEO]: geocodare a adresei; aproximativ.
 *  - [SOURCE_OBSERVED]: punct observat anterior.
 *  - [SOURCE_TEXT]: nimic geocodabil; căutare după textul adresei.
 *
 * Model pur (fără Android).
 */
data class CourierNavTarget(
    val source: String,
    val lat: Double? = null,
    val lng: Double? = null,
    val conf: String? = null,
    val query: String? = null,
    /** Eticheta afişată ca precauţie la source=text. */
    val label: String? = null,
) {
    /**
     * Both coordinates are needed; a lone lat or lng counts as no point.
     */
    val hasPoint get() = lat != null && lng != null

    /**
     * Textul de precauţie: `label`-ul, doar pentru `source == "text"` şi doar
     * dacă nu e gol; altfel null.
     */
    val caution: String?
        get() = when {
            // A blank label gives null, and any other source gives null even with a label.
            source == SOURCE_TEXT && !label.isNullOrBlank() -> label
            else -> null
        }

    /** Badge scurt: ce precizie are destinaţia. */
    val badge: String?
        get() = when (source) {
            SOURCE_CONFIRMED -> "📍" // exact
            SOURCE_GEO -> "≈" // geocodat din text: aproximativ
            SOURCE_OBSERVED -> "○" // punct observat
            else -> null // text-only: niciun badge
        }

    companion object {
        /**
         * Sources arrive unchecked from the DTO; an unknown value gets neither badge nor caution.
         */
        const val SOURCE_CONFIRMED = "confirmed"
        const val SOURCE_OBSERVED = "observed"
        const val SOURCE_GEO = "geo"
        const val SOURCE_TEXT = "text"
    }
}
