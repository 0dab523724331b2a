package ro.mirivio.staff.core.gateway

/** A list payload's items and how many rows were skipped. */
data class Rows<T>(val items: List<T>, val skipped: Int = 0)
