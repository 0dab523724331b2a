/*
 * Shows the owner's peak-hours tab. OwnerPeakScreen collects OwnerPeakViewModel's ui state, asks
 * the model to refresh each time the screen starts, and passes the loading, error, offline and
 * relogin flags to OwnerTabScaffold. Once the state holds an OwnerPeakUi, OwnerPeakContent lays
 * out that already-formatted data: a shift card for the current peak, an hourly bar chart with
 * hour labels and a legend, a card listing gaps, and optional notes. The chart walks ui.bare
 * twice, once for the bars and once for the labels, so both rows must use the same weight and
 * spacing to keep the columns aligned.
 */
package ro.mirivio.staff.features.owner

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ro.mirivio.staff.core.ui.components.PpbZoneTab
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * Owns the view model connection and leaves all drawing of loaded data to OwnerPeakContent, which
 * only runs inside the scaffold's content slot.
 */
@Composable
fun OwnerPeakScreen(
    onLogout: () -> Unit,
    onSelectTab: (OwnerTab) -> Unit,
    locatii: List<PpbZoneTab> = emptyList(),
    onLocatieSelectata: (String) -> Unit = {},
    model: OwnerPeakViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so no
    // updates arrive while the screen is in the background.
    val state by model.ui.collectAsStateWithLifecycle()
    // With the constant Unit key, this effect runs again on every ON_START, so returning to the
    // app reloads the data; onStopOrDispose is empty because there is nothing to undo.
    LifecycleStartEffect(Unit) {
        model.refresh()
        onStopOrDispose { }
    }

    OwnerTabScaffold(
        activ = OwnerTab.ORE,
        onSelectTab = onSelectTab,
        onLogout = onLogout,
        zones = locatii,
        onSelectZone = onLocatieSelectata,
        refreshing = state.loading,
        loaded = state.ui != null,
        errorMessage = state.error,
        showRetry = state.needsRelogin,
        offline = state.offline,
        loadingText = "Se numără orele…",
        errorText = "Încă nu sunt destule comenzi pentru orele de vârf.",
        onRefresh = { model.refresh() },
    ) {
        // The !! assumes this content lambda only runs while loaded (ui != null) holds. If it ran
        // with ui null, it would throw.
        OwnerPeakContent(state.ui!!, onSelectTab = onSelectTab)
    }
}

/**
 * Takes a ready OwnerPeakUi and only arranges it; every string and fraction it shows is already
 * computed in that object.
 */
@Composable
fun OwnerPeakContent(
    ui: OwnerPeakUi,
    onSelectTab: (OwnerTab) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val type = PpbTokens.typography
    // The outer column scrolls vertically, so the chart and any number of gap entries can be
    // taller than the screen.
    Column(
        modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
    ) {
        Column(
            Modifier.padding(
                horizontal = PpbDimensions.screenMargin,
                vertical = PpbDimensions.contentTop,
            ),
            verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
        ) {
            OwnerDemoBanner(ui.bannerDemo)
            Column {
                Text("ORE DE VÂRF", color = PpbColors.ink, style = type.titleM)
                Text(ui.fereastra, color = PpbColors.muted, style = type.meta)
            }

            // ── „Pentru tură" — vârful curent + orele de top ──
            OwnerCard(accent = PpbColors.action) {
                Text("PENTRU TURĂ", color = PpbColors.action, style = type.label)
                Text(ui.varfTitlu, color = PpbColors.ink, style = type.bodyL)
                Text(ui.varfCifra, color = PpbColors.ink, style = type.numericXl)
                if (ui.topOre.isNotEmpty()) {
                    Text(
                        "Orele de top: " + ui.topOre.joinToString(" · "),
                        color = PpbColors.muted,
                        style = type.meta,
                    )
                }
            }

            // ── Comenzi pe oră — bare + etichete orare ──
            OwnerCard(accent = null) {
                // The fixed 140dp height and bottom alignment make every bar grow upward from one
                // shared baseline.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(140.dp),
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    // Each bar gets weight 1f, so all hours share the row's width equally whatever
                    // the number of entries.
                    ui.bare.forEach { bara ->
                        Column(
                            Modifier.weight(1f),
                            verticalArrangement = Arrangement.Bottom,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Only peak bars carry a count above them, and that label sits inside
                            // the same 140dp row as the bar.
                            if (bara.esteVarf) {
                                Text(
                                    bara.comenzi.toString(),
                                    color = PpbColors.action,
                                    style = type.meta,
                                )
                            }
                            // Height is fractie × 106 + 2 dp, so a fraction of 0 still draws a 2dp
                            // stub, 0.5 gives 55dp and 1 gives 108dp. This leaves room under 140dp
                            // for the count label above a peak bar.
                            Box(
                                Modifier
                                    .fillMaxWidth()
                                    .height((bara.fractie * 106f + 2f).dp)
                                    .background(
                                        when {
                                            // The when picks the first match, so a bar flagged as
                                            // both peak and gap is coloured as a peak.
                                            bara.esteVarf -> PpbColors.action
                                            bara.esteGol -> PpbColors.warning
                                            else -> PpbColors.muted
                                        },
                                    ),
                            )
                        }
                    }
                }
                Spacer(Modifier.height(PpbSpacing.xs))
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    // This row walks the same list with the same weight and 2dp spacing as the bar
                    // row, so each hour label sits under its bar.
                    ui.bare.forEach { bara ->
                        Text(
                            bara.ora.toString().padStart(2, '0'),
                            Modifier.weight(1f),
                            textAlign = TextAlign.Center,
                            color = if (bara.esteVarf) PpbColors.action else PpbColors.muted,
                            style = type.meta,
                        )
                    }
                }
                Spacer(Modifier.height(PpbSpacing.sm))
                // ── Legenda ──
                Row(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.md)) {
                    PeakLegenda(PpbColors.action, "vârf")
                    // The gap entry appears in the legend only when gaps exist, matching the
                    // happy-hour card that is shown under the same condition.
                    if (ui.goluri.isNotEmpty()) PeakLegenda(PpbColors.warning, "gol")
                    PeakLegenda(PpbColors.muted, "restul")
                }
            }

            // ── Golurile — candidați happy hour ──
            if (ui.goluri.isNotEmpty()) {
                // Lists every gap with its title and detail, with a small spacer before each
                // entry.
                OwnerCard(accent = PpbColors.success) {
                    Text("CANDIDAT HAPPY HOUR", color = PpbColors.success, style = type.label)
                    ui.goluri.forEach { gol ->
                        Spacer(Modifier.height(PpbSpacing.xs))
                        Text(gol.titlu, color = PpbColors.ink, style = type.numericStrong)
                        Text(gol.detaliu, color = PpbColors.muted, style = type.meta)
                    }
                }
            }

            // The three optional notes below are drawn only when their strings are non-null, in a
            // fixed order: too few data, outside opening hours, then demo.
            ui.insuficient?.let { Text(it, color = PpbColors.muted, style = type.meta) }
            ui.inAfaraProgramului?.let { Text(it, color = PpbColors.muted, style = type.meta) }
            ui.demo?.let { Text(it, color = PpbColors.muted, style = type.meta) }
            // Extra bottom space stops the last note from ending flush against the bottom edge of
            // the scroll area.
            Spacer(Modifier.height(PpbSpacing.xl))
        }
    }
}

@Composable
private fun PeakLegenda(color: Color, label: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The square swatch uses the md spacing token as its side, so its size follows the spacing
        // scale.
        Box(Modifier.size(PpbSpacing.md).background(color))
        Spacer(Modifier.width(PpbSpacing.xs))
        Text(label, color = PpbColors.muted, style = PpbTokens.typography.meta)
    }
}

/**
 * Bloc cu bordură hairline și bară stângă de 3dp în culoarea dată.
 */
@Composable
private fun PeakBloc(
    color: Color,
    content: @Composable ColumnScope.() -> Unit,
) {
    // IntrinsicSize.Min gives the row the content's height, so the 3dp strip's fillMaxHeight
    // matches the content instead of being unbounded.
    Row(
        Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(PpbColors.surface)
            .border(PpbDimensions.hairline, PpbColors.hairline),
    ) {
        Box(Modifier.width(3.dp).fillMaxHeight().background(color))
        Column(
            Modifier
                .weight(1f)
                .padding(PpbSpacing.md),
            verticalArrangement = Arrangement.Top,
        ) { content() }
    }
}
