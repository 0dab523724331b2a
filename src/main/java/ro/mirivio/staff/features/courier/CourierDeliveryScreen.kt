package ro.mirivio.staff.features.courier

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import ro.mirivio.staff.core.ui.ReputationBanner
import ro.mirivio.staff.core.ui.components.PpbDialog
import ro.mirivio.staff.core.ui.components.PpbErrorState
import ro.mirivio.staff.core.ui.components.PpbLoadingState
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTextButton
import ro.mirivio.staff.core.ui.theme.PpbTokens

/** The courier cockpit for one delivery. */
@Composable
fun CourierDeliveryScreen(
    onBack: () -> Unit,
    onHandover: (String) -> Unit,
    onUndelivered: (String) -> Unit,
    viewModel: CourierDeliveryViewModel = hiltViewModel(),
) {
    // Collection pauses while the screen is below STARTED, so the state is not updated in the
    // background.
    val state by viewModel.ui.collectAsStateWithLifecycle()
    val context = LocalContext.current
    var menuOpen by remember { mutableStateOf(false) }
    var problemOpen by remember { mutableStateOf(false) }
    var releaseOpen by remember { mutableStateOf(false) }
    var customerOpen by remember { mutableStateOf(false) }

    // The view model is told about the handover before onHandover navigates away from this screen.
    val onPredau = rememberPredauGesture { publicId ->
        viewModel.predau()
        onHandover(publicId)
    }
    val pinGesture = rememberPinGesture(
        onConfirm = { viewModel.confirmAddressPin() },
        onDenied = { viewModel.locationPermissionDenied() },
    )

    // Reload the delivery every time the screen starts.
    LifecycleStartEffect(Unit) {
        viewModel.refresh()
        // Nothing needs undoing on stop; the empty block only satisfies LifecycleStartEffect.
        onStopOrDispose {}
    }

    // Retry pending actions every 15 seconds while the cockpit is open.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the loop survives recompositions and is cancelled only when the screen
        // leaves composition. The delay comes first, so the first retry runs 15 seconds after
        // entry, not on top of the start refresh.
        while (true) {
            delay(15.seconds)
            viewModel.retryPending()
        }
    }

    // Leave the screen once the delivery has been released.
    LaunchedEffect(state.released) {
        // This runs on entry and on each change of released, so it also exits if the delivery is
        // already released when the screen opens.
        if (state.released) onBack()
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(PpbColors.canvas)
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        // The menu is offered only when a cockpit exists and allows a problem report or a release.
        // A null cockpit makes the comparison false, so onMenu is null.
        CockpitHeader(
            orderNumber = state.cockpit?.orderNumber,
            replacesOrderNumber = state.cockpit?.replacesOrderNumber,
            status = state.cockpit?.status,
            onBack = onBack,
            onMenu = if (state.cockpit?.let { it.problemAllowed || it.canRelease } == true) {
                { menuOpen = true }
            } else {
                null
            },
        )

        // The band shows for cached data and for queued actions, whichever applies.
        if (state.fromCache || state.queuedCount > 0) {
            OfflineBand(fromCache = state.fromCache, queuedCount = state.queuedCount)
        }

        when {
            // Loading is checked first, so a cockpit that is already loaded stays hidden while a
            // reload runs.
            state.loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                PpbLoadingState("Se încarcă livrarea…")
            }
            state.cockpit == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                PpbErrorState(state.error ?: "Livrarea nu s-a putut încărca.", { viewModel.refresh() })
            }
            else -> {
                // This is non-null because the previous branch handles null. A delegated property
                // cannot be smart-cast.
                val cockpit = state.cockpit!!
                // The weight gives the scroll area the remaining height, which keeps the gesture
                // button fixed below it.
                Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                    CockpitAmount(cockpit)
                    CockpitHairline()
                    CockpitAddress(cockpit)

                    CockpitTopActions(
                        cockpit = cockpit,
                        onCall = { openCall(context, cockpit.customerPhone) },
                        onNavigate = {
                            openNavigation(
                                context = context,
                                rawUrl = cockpit.address.mapsUrl,
                                preferredPackage = context.preferredNavigationPackage(),
                            )
                        },
                    )

                    cockpit.reputation?.let { reputation ->
                        ReputationBanner(reputation)
                        // Recent problems are listed only when a reputation is present.
                        cockpit.recentProblems.forEach { line ->
                            Text(
                                line,
                                Modifier.padding(horizontal = PpbSpacing.lg, vertical = 2.dp),
                                color = PpbColors.muted,
                                style = PpbTokens.typography.bodyM,
                            )
                        }
                        // The gap is added only when problem lines were drawn.
                        if (cockpit.recentProblems.isNotEmpty()) {
                            Spacer(Modifier.height(PpbSpacing.sm))
                        }
                    }

                    CockpitHairline()
                    CockpitItems(cockpit)
                    cockpit.problem?.let { CockpitProblemBand(it) }
                    Spacer(Modifier.height(PpbSpacing.lg))
                }

                CockpitGestureButton(
                    cockpit = cockpit,
                    busy = state.busy,
                    onPreiau = viewModel::preiau,
                    onGesture = { confirmGesture(onPredau, cockpit) },
                )
            }
        }

        // Transient notice, dismissed automatically after six seconds.
        state.notice?.let { notice ->
            Snackbar(
                Modifier.padding(PpbSpacing.md),
                action = {
                    PpbTextButton(onClick = viewModel::dismissNotice) { Text("Reîncarcă") }
                },
            ) { Text(notice) }
            // Keyed on the notice, so a new notice restarts the six-second timer. A manual dismiss
            // removes this effect and cancels the delay.
            LaunchedEffect(notice) {
                delay(6.seconds)
                viewModel.dismissNotice()
            }
        }
    }

    // -------------------------------------------------------------- menu and dialogs

    if (menuOpen) {
        // If the cockpit becomes null while the menu is open, nothing is drawn, but menuOpen stays
        // true.
        state.cockpit?.let { cockpit ->
            CockpitMenu(
                cockpit = cockpit,
                onUndelivered = { menuUndelivered(onUndelivered, cockpit, { menuOpen = it }) },
                onProblem = { choice -> selectProblem(viewModel, { menuOpen = it }, { problemOpen = it }, choice) },
                onRelease = {
                    menuOpen = false
                    releaseOpen = true
                },
                onCustomer = {
                    menuOpen = false
                    customerOpen = true
                },
                onClose = { menuOpen = false },
            )
        }
    }

    if (problemOpen) {
        // Sending the note advances the delivery with problem "other" and closes the dialog.
        // Dismissing only closes it.
        OtherProblemDialog(
            onNote = { viewModel.advance("problem", "other", it); problemOpen = false },
            onDismiss = { problemOpen = false },
        )
    }

    if (customerOpen) {
        // Confirming at the door triggers the address pin.
        PpbDialog(
            title = "Ești la ușa clientului?",
            onDismiss = { customerOpen = false },
            confirmLabel = "Da, sunt aici",
            onConfirm = { confirmCustomer(pinGesture, { customerOpen = it }) },
            true,
        ) {
            Text(
                "Îți confirmă kilometrii după predare.",
                color = PpbColors.muted,
                style = PpbTokens.typography.bodyM,
            )
        }
    }

    if (releaseOpen) {
        // The dialog needs the cockpit for its order number. Without a cockpit it is not drawn.
        state.cockpit?.let { cockpit ->
            PpbDialog(
                title = "Renunți la livrare?",
                onDismiss = { releaseOpen = false },
                confirmLabel = "Renunț",
                onConfirm = {
                    viewModel.release()
                    releaseOpen = false
                },
                false,
            ) {
                Spacer(Modifier.height(12.dp))
                Text(
                    "${cockpit.orderNumber} redevine liberă și o poate lua alt curier.",
                    color = PpbColors.ink,
                    style = PpbTokens.typography.bodyL,
                )
                Spacer(Modifier.height(18.dp))
            }
        }
    }
}
