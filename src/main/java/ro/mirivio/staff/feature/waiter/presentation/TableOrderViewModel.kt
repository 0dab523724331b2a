package ro.mirivio.staff.feature.waiter.presentation

/** Lungimea maximă a notei de val. */
const val WAVE_NOTE_MAX = 500
