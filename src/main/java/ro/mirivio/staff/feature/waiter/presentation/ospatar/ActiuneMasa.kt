package ro.mirivio.staff.feature.waiter.presentation.ospatar

/** Acțiunea aleasă pe o masă. */
enum class ActiuneMasa { MUTA, UNESTE, ANULEAZA, NOTE_SEPARATE }
