package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay
import ro.mirivio.staff.core.ui.ospatar.OspatarExperience

/**
 * Twenty seconds between background refreshes.
 */
private const val SALA_POLL_MS = 20_000L

/**
 * Punctul de comutare pentru harta de sală: arată [fallback] când [model] e null,
 * când experiența de ospătar nu e activă pentru abilitățile / interfața curentă,
 * sau când ospătarul nu e în tură.
 */
@Composable
fun OspatarZoneRoute(
    model: SalaViewModel?,
    onOpenTable: (tableId: String, assignmentVersion: Long?, staleViewHash: String) -> Unit,
    onAccount: () -> Unit,
    onTableFree: (tableId: String?) -> Unit = {},
    fallback: @Composable () -> Unit,
) {
    if (model == null) {
        fallback()
        return
    }
    val state by model.ui.collectAsStateWithLifecycle()
    if (!OspatarExperience.isEnabled(state.abilities, state.waiterUi) || !state.inShift) {
        fallback()
        return
    }
    // Din „toate mesele", back întoarce la „mesele mele".
    val exploreaza = state.mod == SalaMod.TOATE
    // Intercepts back only in TOATE; in MELE back falls through to normal navigation.
    BackHandler(enabled = exploreaza) { model.arata(SalaMod.MELE) }
    // O masă liberă de deschis merge pe onTableFree; altfel se deschide masa
    // cu versiunea de alocare curentă și codul ei.
    SalaScreen(
        state,
        onTable = { id ->
            val table = state.tables.firstOrNull { it.id == id }
            if (table != null && esteLiberaDeDeschis(table)) {
                onTableFree(id)
            } else {
                // A tapped id missing from state.tables still opens, with an empty code.
                onOpenTable(id, state.assignmentVersion, table?.code.orEmpty())
            }
        },
        onArea = model::chooseArea,
        onMod = model::arata,
        onMasaNoua = { onTableFree(null) },
        onAccount = onAccount,
        onRetryQueue = model::retryQueue,
        onRefresh = { model.refresh(manual = true) },
        onDismissError = model::dismissError,
        onDismissPredare = model::dismissPredare,
        onDismissConfirmare = model::dismissConfirmare,
    )
    // Reîmprospătare periodică cât timp ecranul e afișat.
    LaunchedEffect(Unit) {
        // Launched after the early returns, so polling runs only while SalaScreen is shown and
        // stops when it leaves composition. Keyed on Unit, it survives state changes; the first
        // refresh waits a full interval.
        while (true) {
            delay(SALA_POLL_MS)
            model.refresh()
        }
    }
}
