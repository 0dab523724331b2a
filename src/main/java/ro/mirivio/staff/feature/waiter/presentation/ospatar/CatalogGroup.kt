/*
 * Pairs one category name with the products listed under it.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.core.network.ProductDto

data class CatalogGroup(val category: String, val products: List<ProductDto>)
