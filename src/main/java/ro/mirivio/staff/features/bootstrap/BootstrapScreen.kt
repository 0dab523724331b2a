/*
 * Drives app startup. BootstrapScreen collects the view model's state and, from a LaunchedEffect,
 * turns Authenticated, Unauthenticated and NoZones into navigation callbacks. Meanwhile it draws a
 * loading view for those states and Loading, and an error view with retry for RecoverableError.
 * The loading view runs its own timer; when the timer fires it swaps the message and adds a retry
 * button that restarts the timer and calls the view model's refresh. NoZonesScreen is a separate
 * screen that shows the raw role and offers only a way back to login.
 */
package ro.mirivio.staff.features.bootstrap

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ro.mirivio.staff.core.ui.components.PpbErrorState
import ro.mirivio.staff.core.ui.components.PpbLoadingState
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSecondaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * Splash shown while BootstrapViewModel resolves the start destination.
 * Once a terminal state is reached it hands off via
 * [onUnauthenticated]/[onAuthenticated]/[onNoZones].
 *
 * If the resolver is slow (>10s) a retry button is shown so the
 * bootstrap can be retried without restarting the whole app.
 */
@Composable
fun BootstrapScreen(
    onUnauthenticated: () -> Unit,
    onAuthenticated: (startDestination: String) -> Unit,
    onNoZones: (rawRole: String) -> Unit,
    model: BootstrapViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so a
    // state reached in the background is picked up, and its callback fired, only after returning
    // to the foreground.
    val ui by model.ui.collectAsStateWithLifecycle()

    // Keyed on ui, the effect reruns only when the state value changes, so each distinct terminal
    // state triggers its callback once rather than on every recomposition.
    androidx.compose.runtime.LaunchedEffect(ui) {
        when (val s = ui) {
            is BootstrapState.Authenticated -> onAuthenticated(s.route)
            BootstrapState.Unauthenticated -> onUnauthenticated()
            is BootstrapState.NoZones -> onNoZones(s.rawRole)
            else -> Unit
        }
    }

    // The effect above runs after this composition, so terminal states still draw a loading view
    // until the navigation callback takes over.
    when (val s = ui) {
        is BootstrapState.Loading ->
            BootstrapLoadingWithTimeout(message = "Te conectez…", onRetry = model::refresh)
        is BootstrapState.Authenticated ->
            BootstrapLoadingWithTimeout(message = "Încarc zonele…", onRetry = model::refresh)
        BootstrapState.Unauthenticated ->
            BootstrapLoadingWithTimeout(message = "Te duc la login…", onRetry = model::refresh)
        is BootstrapState.NoZones ->
            BootstrapLoadingWithTimeout(message = "Sincronizez abilitățile…", onRetry = model::refresh)
        is BootstrapState.RecoverableError -> Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // Unlike the loading view, this error view has no timer; its retry goes straight to
            // refresh.
            PpbErrorState(message = s.message, onRetry = model::refresh)
        }
    }
}

// Surface a retry button if bootstrap is still running after
// SLOW_THRESHOLD_MILLIS.
private const val SLOW_THRESHOLD_MILLIS = 10_000L
/**
 * Once slow, this replaces the state-specific message, so the screen no longer shows which stage
 * is pending.
 */
private const val SLOW_MESSAGE = "Durează mai mult decât de obicei…"

@Composable
private fun BootstrapLoadingWithTimeout(message: String, onRetry: () -> Unit) {
    // Keyed on attempts so a manual retry resets the timer cleanly.
    var attempts by remember { mutableStateOf(0) }
    // Both values are remembered per call site, and each when branch above is a separate call
    // site. So switching from Loading to Authenticated discards them and starts a fresh 10 s timer
    // with attempts back at 0.
    var slow by remember { mutableStateOf(false) }
    // Clearing slow first is what hides the button again on retry. Example: a tap at t=12s sets
    // attempts to 1, the effect restarts, slow turns false, and the button returns at t=22s if
    // still loading.
    androidx.compose.runtime.LaunchedEffect(attempts) {
        slow = false
        kotlinx.coroutines.delay(SLOW_THRESHOLD_MILLIS)
        slow = true
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PpbLoadingState(message = if (slow) SLOW_MESSAGE else message)
        if (slow) {
            Spacer(Modifier.height(PpbSpacing.lg))
            // The click bumps attempts before onRetry, so the timer restarts even if refresh
            // leaves the state unchanged.
            PpbSecondaryButton(
                text = "Încearcă din nou",
                onClick = { attempts += 1; onRetry() },
                modifier = Modifier.padding(horizontal = PpbSpacing.xl),
            )
        }
    }
}

@Composable
fun NoZonesScreen(rawRole: String, onLogout: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(PpbSpacing.xl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null content description marks the icon as decorative; the title below carries the
        // meaning.
        PpbIcon(PpbIcons.avertisment, null, tint = PpbColors.warning, size = 34.dp)
        Spacer(Modifier.height(PpbSpacing.lg))
        Text(
            text = "Cont fără zone",
            style = PpbTokens.typography.titleM,
            color = PpbColors.ink,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(PpbSpacing.sm))
        Text(
            text = buildAnnotatedString {
                append("Contul tău (rol: ")
                withStyle(SpanStyle(fontFamily = FontFamily.Monospace)) {
                    // rawRole is inserted verbatim, so an empty role shows as "(rol: )".
                    append(rawRole)
                }
                append(") nu are nicio zonă activă. Cere unui manager să-ți aloce una.")
            },
            style = PpbTokens.typography.bodyL,
            color = PpbColors.muted,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(PpbSpacing.xl))
        // onLogout is passed straight through, so what returning to login does is decided by the
        // caller.
        PpbSecondaryButton(
            text = "Înapoi la login",
            onClick = onLogout,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
