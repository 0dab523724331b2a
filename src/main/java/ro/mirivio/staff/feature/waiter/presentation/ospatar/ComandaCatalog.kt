/*
 * Bundles category names, per-category product groups and one flat product list.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.core.network.ProductDto

data class ComandaCatalog(
    val categories: List<String>,
    val groups: List<CatalogGroup>,
    val products: List<ProductDto>,
)
