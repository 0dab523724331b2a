package ro.mirivio.staff.feature.waiter.domain.model

/** Responsibility for a table. */
enum class TableResponsibility { PRIMARY, SECONDARY, COVER, UNASSIGNED }
