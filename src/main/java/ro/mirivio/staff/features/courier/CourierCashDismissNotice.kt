/*
 * Adapts a CourierCashViewModel into a plain () -> Unit, so invoking it calls dismissNotice.
 */
package ro.mirivio.staff.features.courier

/** Referință la CourierCashViewModel::dismissNotice. */
private class CourierCashDismissNotice(
    private val viewModel: CourierCashViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.dismissNotice()
}
