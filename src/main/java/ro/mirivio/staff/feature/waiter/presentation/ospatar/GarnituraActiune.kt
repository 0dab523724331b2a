package ro.mirivio.staff.feature.waiter.presentation.ospatar

/** Starea acțiunii pe o garnitură. */
enum class GarnituraActiune {
    /** Acțiunea nu se afișează. */
    ASCUNSA,

    /** Acțiunea se poate folosi. */
    DISPONIBILA,

    /** Acțiunea se afișează, dar e blocată. */
    BLOCATA,
}
