package ro.mirivio.staff.feature.waiter.presentation.ospatar

// Clears the current error of the table's view model.
internal class DismissErrorAction(private val viewModel: MasaViewModel) : () -> Unit {
    /**
     * Holds only the view model, so one instance per view model suffices.
     */
    override fun invoke() {
        viewModel.dismissError()
    }
}
