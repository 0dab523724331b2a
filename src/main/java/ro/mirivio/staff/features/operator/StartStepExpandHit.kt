/*
 * Calls the view model's expandHit with the id of the hit captured at construction.
 */
package ro.mirivio.staff.features.operator

internal class StartStepExpandHit(
    private val viewModel: OperatorViewModel,
    private val hit: CustomerHitUiModel
) : () -> Unit {
    override fun invoke() = viewModel.expandHit(hit.id)
}
