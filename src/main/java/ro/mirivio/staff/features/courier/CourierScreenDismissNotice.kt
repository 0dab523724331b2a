/*
 * Wraps the view model's dismissNotice as a () -> Unit whose equality and hash follow the view
 * model, so wrappers of one view model compare equal.
 */
package ro.mirivio.staff.features.courier

private class CourierScreenDismissNotice(private val viewModel: CourierViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissNotice()
    }

    override fun equals(other: Any?): Boolean {
        return (other is CourierScreenDismissNotice) && (viewModel == other.viewModel)
    }
    override fun hashCode(): Int {
        return viewModel.hashCode()
    }
}
