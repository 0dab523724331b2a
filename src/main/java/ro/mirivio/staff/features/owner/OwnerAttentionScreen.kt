package ro.mirivio.staff.features.owner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.util.Locale
import ro.mirivio.staff.core.ui.components.PpbZoneTab
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbOutlinedButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

@Composable
fun OwnerAttentionScreen(
    onLogout: () -> Unit,
    onSelectTab: (OwnerTab) -> Unit,
    onOpenSource: (String) -> Unit,
    onOpenTimp: () -> Unit,
    zones: List<PpbZoneTab> = emptyList(),
    onZoneSelect: (String) -> Unit = {},
    model: OwnerAttentionViewModel = hiltViewModel(),
) {
    val state by model.ui.collectAsStateWithLifecycle()
    // LifecycleStartEffect runs its block on every ON_START, so the signals are reloaded each time
    // the screen becomes visible again, not only on first composition; the empty onStopOrDispose
    // is required by the API and has nothing to clean up.
    LifecycleStartEffect(Unit) { model.refresh(); onStopOrDispose { } }
    // The scaffold gets the loading flag, the error text and the offline flag straight from the
    // view-model state; loaded is true only once state.ui holds a value, and the retry option
    // follows needsRelogin rather than the presence of an error.
    OwnerTabScaffold(
        activ = OwnerTab.SAPTAMANA,
        onSelectTab = onSelectTab,
        onLogout = onLogout,
        zones = zones,
        onSelectZone = onZoneSelect,
        refreshing = state.loading,
        loaded = state.ui != null,
        errorMessage = state.error,
        showRetry = state.needsRelogin,
        offline = state.offline,
        loadingText = "Se citesc semnalele…",
        errorText = "Semnalele nu s-au putut citi.",
        onRefresh = { model.refresh() },
    ) {
        // The non-null assertion relies on the scaffold drawing this block only when loaded is
        // true; if it ever ran with state.ui null, this would throw NullPointerException.
        OwnerAttentionContent(state.ui!!, onSelectTab, onOpenSource, onOpenTimp)
    }
}

/**
 * Stateless renderer for a ready OwnerAttentionUi; every callback defaults to a no-op, so it can
 * be composed without any navigation wiring.
 */
@Composable
fun OwnerAttentionContent(
    ui: OwnerAttentionUi,
    onSelectTab: (OwnerTab) -> Unit = {},
    onOpenSource: (String) -> Unit = {},
    onOpenTimp: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val t = PpbTokens.typography
    // Only the outer column scrolls. The padding sits on the inner column, so the margins scroll
    // with the content. spacedBy puts an md gap between each direct child, including before the
    // trailing spacer.
    Column(modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        Column(
            Modifier.padding(
                horizontal = PpbDimensions.screenMargin,
                vertical = PpbDimensions.contentTop,
            ),
            verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
        ) {
            OwnerDemoBanner(ui.bannerDemo)
            // The heading and the summary share a nested column so that the md spacing does not
            // separate them.
            Column {
                Text("SĂPTĂMÂNA ASTA", color = PpbColors.ink, style = t.titleM)
                Text(ui.rezumat, color = PpbColors.muted, style = t.meta)
            }

            // The success card appears only when gol is non-null. Nothing here prevents it from
            // showing alongside signal cards if the model supplies both.
            ui.gol?.let { gol ->
                OwnerCard(accent = PpbColors.success) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        PpbIcon(
                            PpbIcons.bifa,
                            null,
                            tint = PpbColors.success,
                            size = PpbDimensions.iconSmall,
                        )
                        Spacer(Modifier.width(PpbSpacing.sm))
                        Text(gol, color = PpbColors.ink, style = t.numericStrong)
                    }
                    Text(
                        "Nimic din ce se măsoară n-a trecut pragul.",
                        color = PpbColors.muted,
                        style = t.meta,
                    )
                }
            }

            // Cards render in list order. Each card hands its own sursa string to onOpenSource
            // when tapped.
            ui.semnale.forEach { semnal -> SemnalCard(semnal, onOpenSource) }

            // The count line appears only for positive values and picks singular or plural
            // wording, e.g. 1 gives "încă un semnal…" and 4 gives "încă 4 semnale…"; zero or
            // negative hides it.
            if (ui.inCoada > 0) {
                Text(
                    if (ui.inCoada == 1) "încă un semnal sub cele trei"
                    else "încă ${ui.inCoada} semnale sub cele trei",
                    color = PpbColors.muted,
                    style = t.meta,
                )
            }

            // The whole full-width row is the tap target, held to at least touchTarget height.
            // weight(1f) on the text pushes the arrow to the right edge.
            Row(
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = PpbDimensions.touchTarget)
                    .clickable(onClick = onOpenTimp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "Unde se duce timpul",
                    Modifier.weight(1f),
                    color = PpbColors.muted,
                    style = t.bodyM.copy(textDecoration = TextDecoration.Underline),
                )
                Text("→", color = PpbColors.muted, style = t.bodyM)
            }

            // Leaves extra room at the bottom of the scroll after the last item, on top of the md
            // gap from spacedBy.
            Spacer(Modifier.height(PpbSpacing.xl))
        }
    }
}

@Composable
private fun SemnalCard(
    semnal: OwnerAttentionUi.Semnal,
    onOpenSource: (String) -> Unit,
) {
    val t = PpbTokens.typography
    // The when covers every Severitate value, so adding a new severity fails to compile until both
    // this accent mapping and eticheta handle it.
    val accent = when (semnal.severitate) {
        OwnerAttentionUi.Severitate.CRITIC -> PpbColors.action
        OwnerAttentionUi.Severitate.ATENTIE -> PpbColors.warning
        OwnerAttentionUi.Severitate.INFO -> PpbColors.muted
    }
    OwnerCard(accent = accent) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weighted label fills the row and keeps procent, when present, flush right;
            // without procent the label takes the whole width.
            Text(
                eticheta(semnal.severitate),
                modifier = Modifier.weight(1f),
                color = accent,
                style = t.label,
            )
            semnal.procent?.let { Text(it, color = accent, style = t.numericStrong) }
        }
        Text(semnal.titlu, color = PpbColors.ink, style = t.bodyL)
        Text(semnal.cifra, color = PpbColors.ink, style = t.numericXl)
        semnal.detaliu?.let { Text(it, color = PpbColors.muted, style = t.meta) }
        Spacer(Modifier.height(PpbSpacing.xs))
        // Signals with a button get an outlined action; the rest get an underlined text link.
        if (semnal.areButon) {
            // The button spans the full card width. Its caption is uppercased with the Romanian
            // locale rather than the device default, e.g. actiune "deschide" becomes "DESCHIDE →".
            PpbOutlinedButton(
                onClick = { onOpenSource(semnal.sursa) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(PpbDimensions.secondaryAction),
            ) { Text("${semnal.actiune.uppercase(Locale.forLanguageTag("ro-RO"))} →", style = t.label) }
        } else {
            // The link row is not full width, so its tap area covers only the text and arrow, held
            // to at least touchTarget height.
            Row(
                Modifier
                    .heightIn(min = PpbDimensions.touchTarget)
                    .clickable { onOpenSource(semnal.sursa) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    semnal.actiune,
                    color = PpbColors.muted,
                    style = t.bodyM.copy(textDecoration = TextDecoration.Underline),
                )
                Spacer(Modifier.width(PpbSpacing.xs))
                Text("→", color = PpbColors.muted, style = t.bodyM)
            }
        }
    }
}

/**
 * Maps each severity to the upper-case header shown at the top of its card; the three cases match
 * the accent colours chosen in SemnalCard.
 */
private fun eticheta(s: OwnerAttentionUi.Severitate): String = when (s) {
    OwnerAttentionUi.Severitate.CRITIC -> "CERE O DECIZIE"
    OwnerAttentionUi.Severitate.ATENTIE -> "DE URMĂRIT"
    OwnerAttentionUi.Severitate.INFO -> "CONTEXT"
}
