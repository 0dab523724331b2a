package ro.mirivio.staff.feature.waiter.presentation

/** How a table tile looks: free to open, the waiter's own session, or not his to act on. */
internal enum class TableTileFamily {
    FREE,
    MINE,
    BLOCKED,
}
