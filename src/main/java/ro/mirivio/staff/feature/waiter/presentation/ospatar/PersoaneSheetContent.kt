package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

@Suppress("KotlinFunctionalToKotlinSamConversion")
internal class PersoaneSheetContent(
    private val viewModel: MasaViewModel,
    private val uiState: State<MasaUiState>,
    private val persoaneFoaieState: MutableState<Boolean>,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        val ui = uiState.value
        // currentPersoane receives the cerePersoane flag that opens this sheet, not the count held
        // in persoane.
        PersoaneSheet(
            tableCode = ui.tableCode,
            currentPersoane = ui.cerePersoane,
            persoaneActuale = ui.persoane,
            istoricPersoane = ui.istoricPersoane,
            error = ui.persoaneEroare,
            inCurs = ui.persoaneSeTrimite,
            onCorrect = { persoane -> viewModel.corecteazaPersoane(persoane) {
                // Closes only once corecteazaPersoane calls back. "Maybe later" closes the sheet
                // before amanaPersoane runs.
                persoaneFoaieState.value = false
            } },
            onMaybeLater = {
                persoaneFoaieState.value = false
                viewModel.amanaPersoane()
            },
            composer = composer,
            changed = 0,
        )
    }
}
