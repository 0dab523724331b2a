/*
 * Renders the owner's per-zone delay screen. OwnerZonesScreen collects the view model's ui state,
 * asks it to refresh on each lifecycle start, and chooses between a loading view, an error view
 * with retry, or the content inside pull-to-refresh. OwnerZonesContent draws only from an
 * OwnerZonesUi value: the demo banner and window text, one accented card per measured zone, then
 * one card listing the zones with insufficient data and an optional threshold note. Every reload
 * goes through model.refresh(), and its loading flag drives both the spinner and the pull
 * indicator.
 */
package ro.mirivio.staff.features.owner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ro.mirivio.staff.core.ui.components.PpbErrorState
import ro.mirivio.staff.core.ui.components.PpbLoadingState
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * Owner — UNDE ÎNTÂRZIE: un rând pe zonă, cu accentul după stare și
 * propoziția opțională; zonele fără date suficiente apar separat, sub
 * DATE INSUFICIENTE. Datele se reîncarcă la fiecare start al ecranului.
 */
@Composable
fun OwnerZonesScreen(
    onBack: () -> Unit,
    model: OwnerZonesViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // is observed only while the screen is visible.
    val state by model.ui.collectAsStateWithLifecycle()
    // Keyed on Unit so recomposition does not restart it. It calls refresh on every ON_START,
    // including a return from the background. The stop block is empty because nothing here needs
    // cancelling.
    LifecycleStartEffect(Unit) {
        model.refresh()
        onStopOrDispose { }
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(PpbColors.canvas)
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        OwnerDrillTopBar(titlu = "UNDE ÎNTÂRZIE", onBack = onBack)
        Spacer(Modifier.height(PpbDimensions.contentTop))
        // Reading state.ui once into a local lets the when branches smart-cast it to non-null.
        val content = state.ui
        when {
            // The full-screen loader appears only when nothing has been shown yet. Once content
            // exists, a reload keeps it on screen and shows the pull indicator instead.
            state.loading && content == null -> PpbLoadingState(message = "Se citesc zonele…")
            // No content while not loading means the load failed. When state.error is null, a
            // generic message is shown.
            content == null -> PpbErrorState(
                message = state.error ?: "Zonele nu s-au putut citi.",
                onRetry = { model.refresh() },
            )
            else -> PullToRefreshBox(
                isRefreshing = state.loading,
                onRefresh = { model.refresh() },
            ) {
                // isRefreshing mirrors state.loading, so a refresh started by ON_START also shows
                // the indicator over the existing content.
                OwnerZonesContent(content)
            }
        }
    }
}

/**
 * Draws only from ui and keeps no state besides its remembered scroll position, so it can be shown
 * without the view model.
 */
@Composable
fun OwnerZonesContent(ui: OwnerZonesUi, modifier: Modifier = Modifier) {
    val t = PpbTokens.typography
    // verticalScroll makes the column scrollable, so the pull gesture reaches the surrounding
    // PullToRefreshBox through nested scrolling.
    Column(
        modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = PpbDimensions.screenMargin),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
    ) {
        OwnerDemoBanner(text = ui.bannerDemo)
        Column {
            Text(
                "zonele problematice primele",
                color = PpbColors.muted,
                style = t.meta,
            )
            Text(
                ui.fereastra,
                color = PpbColors.muted,
                style = t.meta,
            )
        }
        // Zonele măsurate, în ordinea primită; doar accentul semnalează starea.
        ui.zone.forEach { z ->
            val accent = when (z.accent) {
                // The when is used as an expression, so it must be exhaustive: a new Accent value
                // will not compile until it gets a colour here.
                OwnerZonesUi.Accent.ROSU -> PpbColors.action
                OwnerZonesUi.Accent.AMBRA -> PpbColors.warning
                OwnerZonesUi.Accent.VERDE -> PpbColors.success
            }
            OwnerCard(accent = accent) {
                Row(verticalAlignment = Alignment.Bottom) {
                    Text(
                        z.nume,
                        color = PpbColors.ink,
                        style = t.bodyL,
                        modifier = Modifier.weight(1f),
                    )
                    // The title reuses the card's accent colour, so the status shows in both
                    // places.
                    Text(z.titlu, color = accent, style = t.numericStrong)
                }
                // When the sentence is null, neither it nor its spacer is drawn, which keeps the
                // spacing even.
                z.propozitie?.let {
                    Spacer(Modifier.height(PpbSpacing.xs))
                    Text(it, color = PpbColors.muted, style = t.bodyM)
                }
                Spacer(Modifier.height(PpbSpacing.xs))
                Text(z.masurate, color = PpbColors.muted, style = t.meta)
            }
        }
        // Zonele fără date suficiente, într-un singur card, separate prin linii.
        if (ui.insuficiente.isNotEmpty()) {
            Text(
                "DATE INSUFICIENTE",
                color = PpbColors.muted,
                style = t.label,
            )
            OwnerCard {
                ui.insuficiente.forEachIndexed { i, z ->
                    if (i > 0) {
                        // Separators go only between entries, because i > 0 skips the first. Three
                        // zones therefore get two lines.
                        Spacer(Modifier.height(PpbSpacing.sm))
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .height(PpbDimensions.hairline)
                                .background(PpbColors.hairline),
                        )
                        Spacer(Modifier.height(PpbSpacing.sm))
                    }
                    // Top alignment keeps the delivery count beside the first line when a long
                    // name wraps.
                    Row(verticalAlignment = Alignment.Top) {
                        Text(
                            z.nume,
                            color = PpbColors.muted,
                            style = t.bodyM,
                            modifier = Modifier.weight(1f),
                        )
                        Text(z.livrari, color = PpbColors.muted, style = t.numericSmall)
                    }
                }
                // The threshold note sits inside this card, so it is hidden whenever insuficiente
                // is empty, even if pragText is set.
                ui.pragText?.let {
                    Spacer(Modifier.height(PpbSpacing.sm))
                    Text(it, color = PpbColors.muted, style = t.meta)
                }
            }
        }
        Spacer(Modifier.height(PpbSpacing.xl))
    }
}
