package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable

/**
 * Composable wrapper that forwards every field unchanged to MasaScreen. A new MasaScreen
 * parameter must be added here as a field and at every construction site.
 */
internal class MasaScreenLambda8(
    private val state: MasaUiState,
    private val onGolireMasa: () -> Unit,
    private val onAlteOptiuniCont: () -> Unit,
    private val onReincarcat: () -> Unit,
    private val onCeruAnulareGramajConfirmat: () -> Unit,
    private val onTrimitereAnulareGramaj: () -> Unit,
    private val stringResource: String,
    private val onCeruAnulareArticol: () -> Unit,
    private val anularePlusCtaVizibile: Boolean,
    private val onCeruTrimitereTaburi: () -> Unit,
    private val onDismissAnulare: (Any?) -> Unit,
    private val onDismissGramaj: (Any?) -> Unit,
    private val onDismissTabure: (Any?) -> Unit,
    private val onColConfirmT: (Any?) -> Unit,
    private val onPrintLivrare: () -> Unit,
) : @Composable() (() -> Unit) {
  @Composable
  override fun invoke() {
    // Positional: each field lines up with the MasaScreen parameter in the same place.
    MasaScreen(
        state,
        onGolireMasa,
        onAlteOptiuniCont,
        onReincarcat,
        onCeruAnulareGramajConfirmat,
        onTrimitereAnulareGramaj,
        stringResource,
        onCeruAnulareArticol,
        anularePlusCtaVizibile,
        onCeruTrimitereTaburi,
        onDismissAnulare,
        onDismissGramaj,
        onDismissTabure,
        onColConfirmT,
        onPrintLivrare,
    )
  }
}
