package ro.mirivio.staff.feature.waiter.presentation

/** Tipul erorii de sesiune. */
enum class TableSessionErrorKind { NOT_FOUND, FORBIDDEN, OFFLINE, TIMEOUT, GENERIC }
