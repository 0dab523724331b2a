/*
 * A no-argument callback that calls the view model's undoRemove.
 */
package ro.mirivio.staff.features.operator

internal class OperatorScreenUndoRemove(
    private val viewModel: OperatorViewModel
) : () -> Unit {
    override fun invoke() = viewModel.undoRemove()
}
