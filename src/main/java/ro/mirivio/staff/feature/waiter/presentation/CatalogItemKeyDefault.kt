package ro.mirivio.staff.feature.waiter.presentation

// Default per-item value for catalog rows: always null.
val CatalogItemKeyDefault = { it: Any? -> null as Any? }
