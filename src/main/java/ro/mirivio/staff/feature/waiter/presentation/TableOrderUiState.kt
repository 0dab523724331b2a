/*
 * Holds one immutable snapshot of the table-order screen: the catalog, the search filter, the
 * draft, the sent waves, and the loading, busy and error flags. The derived values are recomputed
 * on each read, so changing products, query, category or draft is enough to change them.
 */
package ro.mirivio.staff.feature.waiter.presentation

import java.text.Normalizer

import ro.mirivio.staff.core.network.ProductDto
import ro.mirivio.staff.feature.waiter.domain.model.TableDraft
import ro.mirivio.staff.feature.waiter.domain.model.TableWave

data class TableOrderUiState(
    val loading: Boolean = true,
    val products: List<ProductDto> = emptyList(),
    val query: String = "",
    val categories: List<String> = emptyList(),
    val category: String? = null,
    val draft: TableDraft? = null,
    val waves: List<TableWave> = emptyList(),
    val configuring: ProductDto? = null,
    val busy: Boolean = false,
    val error: String? = null,
    val catalogFailed: Boolean = false,
    /** Prefill „Pentru plecare” pe liniile noi. */
    val defaultTakeaway: Boolean = false,
    /** Rândul în curs de confirmare Acceptă/Renunț. */
    val takeawayLineKey: String? = null,
    val waveNote: String = "",
) {
    val visibleProducts: List<ProductDto>
        get() {
            // The query is split on whitespace and folded, so "  Ciorbă  burta " yields the tokens
            // ciorba and burta.
            val tokens = query.trim().split(Regex("\\s+"))
                .filter { it.isNotBlank() }
                .map { fold(it) }
            // With no search terms, only the category filter applies, and a null category keeps
            // every product.
            if (tokens.isEmpty()) {
                return products.filter { category == null || it.category == category }
            }
            // Fiecare termen trebuie găsit în nume sau în categorie.
            return products.filter { product ->
                val name = fold(product.name)
                val cat = fold(product.category.orEmpty())
                // A search ignores the selected category, and a product with a null category
                // matches only on its name.
                tokens.all { token -> name.contains(token) || cat.contains(token) }
            }
        }

    val sendableCount: Int get() = draft?.sendableCount ?: 0
    val unavailableCount: Int get() = draft?.lines.orEmpty().count { !it.available }
    /**
     * Totals only the available lines, which are the complement of those counted by
     * unavailableCount.
     */
    val sendableTotal: Double
        get() = draft?.lines.orEmpty().filter { it.available }.sumOf { it.lineTotal }

    /**
     * fold decomposes accents and strips combining marks, and also maps the cedilla ş and ţ, so
     * "Ciorbă" folds to "ciorba".
     */
    companion object {
        const val CATALOG_PAGE_SIZE = 100
        /** Fără diacritice/case pentru căutare tolerantă. */
        fun fold(value: String): String =
            Normalizer.normalize(value, Normalizer.Form.NFD)
                .replace(Regex("\\p{Mn}+"), "")
                .replace('\u015f', 's').replace('\u015e', 'S')
                .replace('\u0163', 't').replace('\u0162', 'T')
                .lowercase()
    }
}
