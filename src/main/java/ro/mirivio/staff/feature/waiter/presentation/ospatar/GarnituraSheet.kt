/*
 * Wraps the MasaViewModel's choose, confirm and close actions in callback objects and hands them,
 * with the foaie data, to SchimbaGarnituraSheet.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Foaia de schimb garnitură. */
@Composable
internal fun ColumnScope.GarnituraSheet(foaie: GarnituraFoaie, viewModel: MasaViewModel) {
    // Keyed on viewModel, so recompositions reuse the same callback instances until the ViewModel
    // changes.
    val alegeNoua = remember(viewModel) { AlegeGarnituraNouaRef(viewModel) }
    val confirma = remember(viewModel) { ConfirmaGarnituraRef(viewModel) }
    val inchide = remember(viewModel) { InchideGarnituraFromSheetRef(viewModel) }
    SchimbaGarnituraSheet(foaie, alegeNoua, confirma, inchide)
}
