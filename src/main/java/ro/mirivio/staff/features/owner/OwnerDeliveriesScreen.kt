/*
 * Renders the owner's on-time deliveries view from the ui state of OwnerDeliveriesViewModel.
 * OwnerDeliveriesScreen collects that state and asks the model to refresh on each start. It passes
 * the loading, error, relogin and offline flags to OwnerTabScaffold. Once state.ui holds data,
 * OwnerDeliveriesContent draws a card with the verdict, a percentage bar and optional detail
 * lines. The only action inside the content is the zones button, which calls onOpenZones.
 */
package ro.mirivio.staff.features.owner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ro.mirivio.staff.core.ui.components.PpbZoneTab
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbOutlinedButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

@Composable
fun OwnerDeliveriesScreen(
    onLogout: () -> Unit,
    onSelectTab: (OwnerTab) -> Unit,
    onOpenZones: () -> Unit,
    zones: List<PpbZoneTab> = emptyList(),
    onSearch: (String) -> Unit = {},
    model: OwnerDeliveriesViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so state updates stop arriving while the screen is below
    // STARTED.
    val state by model.ui.collectAsStateWithLifecycle()
    // La fiecare pornire a ecranului (onStart) se recitesc datele.
    LifecycleStartEffect(Unit) { model.refresh(); onStopOrDispose {} }
    // The scaffold's retry lambda calls model.refresh(), the same call made on start. state.ui !=
    // null is passed as the has-content flag. The content lambda dereferences state.ui with !!, so
    // it throws if it is invoked while ui is null.
    OwnerTabScaffold(OwnerTab.LIVRARI, onSelectTab, onLogout, zones, onSearch,
        state.loading, state.ui != null, state.error, state.needsRelogin, state.offline,
        "Se citesc livrările…", "Livrările nu s-au putut citi.", { model.refresh() }
    ) { OwnerDeliveriesContent(state.ui!!, onSelectTab, onOpenZones) }
}

/**
 * Ecranul „LIVRĂRI LA TIMP”: verdictul, bara procentului la timp și detaliile sub ea.
 */
@Composable
fun OwnerDeliveriesContent(
    ui: OwnerDeliveriesUi,
    onSelectTab: (OwnerTab) -> Unit = {},
    onOpenZones: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Typography tokens are read once here and reused by every Text below.
    val ppb = PpbTokens.typography
    // TACE = fără accent; bara cade atunci pe culoarea „muted”.
    val accent = when (ui.accent) {
        OwnerDeliveriesUi.Accent.ROSU -> PpbColors.action
        OwnerDeliveriesUi.Accent.AMBRA -> PpbColors.warning
        OwnerDeliveriesUi.Accent.VERDE -> PpbColors.success
        OwnerDeliveriesUi.Accent.TACE -> null
    }
    // The outer column scrolls as a whole, so long detail texts lengthen the page instead of being
    // clipped.
    Column(modifier = modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        Column(
            modifier = Modifier.padding(horizontal = PpbDimensions.screenMargin, vertical = PpbDimensions.contentTop),
            verticalArrangement = Arrangement.spacedBy(PpbSpacing.md)
        ) {
            OwnerDemoBanner(ui.bannerDemo)

            Column {
                Text(text = "LIVRĂRI LA TIMP", color = PpbColors.ink, style = ppb.titleM)
                Text(text = ui.fereastra, color = PpbColors.muted, style = ppb.meta)
            }

            // A null accent (TACE) is passed to OwnerCard unchanged.
            OwnerCard(accent = accent) {
                Text(text = ui.verdict, color = PpbColors.ink, style = ppb.titleM)
                Spacer(Modifier.height(PpbSpacing.md))
                // Bara: procentul la timp peste fundalul hairline.
                Box(modifier = Modifier.fillMaxWidth().height(PpbSpacing.md).background(PpbColors.hairline)) {
                    // The fill width is procentLaTimp divided by 100. For example, 75 gives a fill
                    // covering three quarters of the track. With a null value only the hairline
                    // track is drawn. The fill colour falls back to muted when accent is null.
                    ui.procentLaTimp?.let { p ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(fraction = p / 100f)
                                .height(PpbSpacing.md)
                                .background(accent ?: PpbColors.muted)
                        )
                    }
                }
                Spacer(Modifier.height(PpbSpacing.xs))
                // When ui.vorbeste is true, the two bar labels share one row. The left label is
                // weighted to take the remaining width, which pushes dreaptaBara to the right
                // edge. Otherwise the labels stack, with dreaptaBara below its own small spacer.
                if (ui.vorbeste) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        Text(text = ui.stangaBara, color = PpbColors.muted, style = ppb.numericSmall, modifier = Modifier.weight(1f), maxLines = 1)
                        ui.dreaptaBara?.let { Text(text = it, color = PpbColors.muted, style = ppb.numericSmall, maxLines = 1) }
                    }
                } else {
                    Text(text = ui.stangaBara, color = PpbColors.muted, style = ppb.numericSmall, maxLines = 1)
                    ui.dreaptaBara?.let {
                        Spacer(Modifier.height(PpbSpacing.xxs))
                        Text(text = it, color = PpbColors.muted, style = ppb.numericSmall, maxLines = 1)
                    }
                }
                // Each optional line below adds its spacer only inside its let block, so a null
                // field leaves no empty gap.
                ui.intarziate?.let {
                    Spacer(Modifier.height(PpbSpacing.sm))
                    Text(text = it, color = PpbColors.ink, style = ppb.bodyM)
                }
                ui.faraPromisiune?.let {
                    Spacer(Modifier.height(PpbSpacing.xs))
                    Text(text = it, color = PpbColors.muted, style = ppb.meta)
                }
                // deblocare is set apart from the lines above by a divider with equal sm spacing
                // on both sides.
                ui.deblocare?.let {
                    Spacer(Modifier.height(PpbSpacing.sm))
                    Divider()
                    Spacer(Modifier.height(PpbSpacing.sm))
                    Text(text = it, color = PpbColors.muted, style = ppb.bodyM)
                }

                // The zones button appears only under the same ui.vorbeste condition that puts the
                // bar labels on one row.
                if (ui.vorbeste) {
                    Spacer(Modifier.height(PpbSpacing.md))
                    PpbOutlinedButton(
                        onClick = onOpenZones,
                        modifier = Modifier.fillMaxWidth().height(PpbDimensions.secondaryAction)
                    ) { OwnerDeliveriesLabel() }
                }
            }
        }
    }
}

/**
 * A full-width strip, hairline thick, in the hairline colour; within the code shown it is drawn
 * only above deblocare.
 */
@Composable private fun Divider() {
    Box(modifier = Modifier.fillMaxWidth().height(PpbDimensions.hairline).background(PpbColors.hairline))
}
