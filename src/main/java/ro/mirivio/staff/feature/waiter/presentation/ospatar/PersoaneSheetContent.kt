/*
 * Renders the sheet for choosing a table's number of persons from MasaUiState and sends the choice
 * back to MasaViewModel. Both exits close the sheet by clearing persoaneFoaieState. A choice
 * closes it only once corecteazaPersoane calls its completion, while the later option closes it at
 * once and then calls amanaPersoane.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class PersoaneSheetContent(
    private val viewModel: MasaViewModel,
    private val uiState: State<MasaUiState>,
    private val persoaneFoaieState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val ui = uiState.value
        // laDeschidere receives the cerePersoane flag that opens this sheet, not the count held
        // in persoane.
        PersoaneSheet(
            tableCode = ui.tableCode,
            laDeschidere = ui.cerePersoane,
            persoaneActuale = ui.persoane,
            istoric = ui.istoricPersoane,
            eroare = ui.persoaneEroare,
            seSalveaza = ui.persoaneSeTrimite,
            onAles = { persoane -> viewModel.corecteazaPersoane(persoane) {
                // Runs only when the view model calls this completion, so until then the sheet
                // stays open while the correction is pending.
                persoaneFoaieState.value = false
            } },
            onMaiTarziu = {
                persoaneFoaieState.value = false
                viewModel.amanaPersoane()
            },
        )
    }
}
