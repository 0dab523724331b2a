/*
 * Holds every argument of the order screen, plus the changed and defaults masks recorded at the
 * original call, so the same screen can be run again with identical inputs.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composer
import ro.mirivio.staff.core.network.ProductDto

// Recomposition callback: re-runs the screen with the captured arguments and change flags
class ComandaScreenLambda5(val state: ComandaUiState, val onSearch: (String) -> Unit, val onCategory: (String) -> Unit, val onConfigure: (ProductDto) -> Unit, val onQuantity: (ProductDto, Int) -> Unit, val onBack: () -> Unit, val onSubmit: () -> Unit, val onClear: () -> Unit, val onAdd: (ProductDto) -> Unit, val onDone: () -> Unit, val changed: Int, val defaults: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The stored masks, the fresh composer and the new changedFlags all go straight to
        // comandaScreenContent, so nothing is recomputed here.
        return ro.mirivio.staff.feature.waiter.presentation.ospatar.comandaScreenContent(this.state, this.onSearch, this.onCategory, this.onConfigure, this.onQuantity, this.onBack, this.onSubmit, this.onClear, this.onAdd, this.onDone, this.changed, this.defaults, composer, changedFlags)
    }
}
