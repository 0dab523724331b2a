package ro.mirivio.staff.core.network

/**
 * Mărimea paginii cerute la citirea catalogului.
 */
const val CATALOG_PAGE_SIZE = 100

/**
 * Aduce TOT catalogul (produsele unui operator/canal) iterând paginile până au fost
 * toate. `pageLimit` plafonează numărul de pagini citite (implicit 20 pagini = 2000 produse).
 */
suspend fun ApiService.allProducts(
    query: String? = null,
    pageLimit: Int = 20,
    canal: String? = null
): PageData<ProductDto> {
    val first = products(query, CATALOG_PAGE_SIZE, 1, canal)
    if (!first.hasMore) return first

    val all = first.data.toMutableList()
    var skipped = first.skipped
    var page = first.currentPage
    // Stops at the smaller of lastPage and pageLimit; with lastPage 30 and the default 20, pages
    // 1–20 are read.
    while (page < first.lastPage && page < pageLimit) {
        page += 1
        val next = products(query, CATALOG_PAGE_SIZE, page, canal)
        all.addAll(next.data)
        skipped += next.skipped
        // Pagină goală = nu mai sunt date, oricum ieși.
        if (next.data.isEmpty()) break
    }
    // currentPage reports the last page read, while lastPage still comes from the first response.
    return PageData(all, skipped, page, first.lastPage)
}
