package ro.mirivio.staff.core.gateway

import ro.mirivio.staff.core.network.PrintJobDto

/**
 * O pagină din coada de printare.
 */
data class PrintQueuePage(
    val items: List<PrintJobDto>,
    /** Există și alte pagini. */
    val hasMore: Boolean = false,
    /** Numărul de tichete sărite. */
    val skipped: Int = 0,
)
