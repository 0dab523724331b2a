package ro.mirivio.staff.feature.waiter.domain.model

/** Starea fiscală a unui bon. Un raw necunoscut cade pe [MISSING]. */
enum class FiscalStatus {
    /** Bonul nu a ieșit la bonul fiscal (sau statusul lipsește/nu e recunoscut). */
    MISSING,
    /** Bonul fiscal a fost emis. */
    ISSUED;

    companion object {
        /**
         * Only the exact lowercase "issued", after trimming, gives ISSUED; null, blank or any
         * other spelling gives MISSING.
         */
        fun from(raw: String?): FiscalStatus =
            if (raw?.trim() == "issued") ISSUED else MISSING
    }
}
