package ro.mirivio.staff.feature.waiter.presentation

/**
 * Private to this file, so no other file can reference these families.
 */
private enum class TableTileFamily {
    FREE,
    MINE,
    BLOCKED,
}
