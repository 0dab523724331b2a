/*
 * Binds one product to the view model as a no-argument callback; each invocation reports that
 * product as tapped.
 */
package ro.mirivio.staff.feature.waiter.presentation

class ProductTapAction(
    private val vm: ro.mirivio.staff.feature.waiter.presentation
        .TableOrderViewModel,
    private val product: ro.mirivio.staff.core.network.ProductDto,
) : () -> Unit {
    override fun invoke() {
        vm.productTapped(product)
    }
}
