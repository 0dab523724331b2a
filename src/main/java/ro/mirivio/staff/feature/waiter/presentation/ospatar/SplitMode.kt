package ro.mirivio.staff.feature.waiter.presentation.ospatar

/** Modul de împărțire a notei de plată. */
enum class SplitMode { SINGLE, PER_PERSON, EQUAL, FREE_AMOUNT }
