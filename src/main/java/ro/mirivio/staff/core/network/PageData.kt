/*
 * Holds one page of items together with paging counters, read and written by PageDataSerializer.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable(with = PageDataSerializer::class)
data class PageData<T>(
    val data: List<T>,
    val skipped: Int = 0,
    val currentPage: Int = 1,
    val lastPage: Int = 1,
) {
    /**
     * Page 2 of 3 yields true; page 3 of 3 yields false.
     */
    val hasMore: Boolean get() = currentPage < lastPage
}
