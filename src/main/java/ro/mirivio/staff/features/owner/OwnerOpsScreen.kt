/*
 * Renders the owner's "where the time goes" screen from the view model's UI state, grouping stage
 * timings by type. OwnerOpsScreen collects the state flow and asks for a refresh each time the
 * lifecycle reaches started. It then shows a loading state, an error state or the content,
 * depending on whether an OwnerOpsUi has arrived yet. OwnerOpsContent lays out one card per type,
 * holding stage rows and an optional total, silence note and conclusion. EtapaRand sets each row's
 * colour, type size and bar thickness from its accent and its emphasis flag. OwnerDrillTopBar is a
 * header bar where the whole bar acts as the back control.
 */
package ro.mirivio.staff.features.owner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ro.mirivio.staff.core.ui.components.PpbErrorState
import ro.mirivio.staff.core.ui.components.PpbLoadingState
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * OwnerOpsScreen — "Ops" (Unde se duce timpul).
 *
 * Randam datele, ingrosam cea mai lenta etapa (accent + dara),
 * aratam concluzia si banda demo.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OwnerOpsScreen(
    onBack: () -> Unit,
    model: OwnerOpsViewModel = hiltViewModel(),
) {
    // State is collected only while the lifecycle is at least started, so updates are not gathered
    // while the screen is in the background.
    val s by model.ui.collectAsStateWithLifecycle()

    // Date proaspete la (re)intrarea pe ecran.
    LifecycleStartEffect(Unit) {
        // The refresh runs on every start, not just the first composition, so coming back from
        // another screen or from the background reloads the data; the stop callback is empty
        // because nothing needs cancelling here.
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
        OwnerDrillTopBar(titlu = "UNDE SE DUCE TIMPUL", onBack = onBack)
        Spacer(Modifier.height(PpbDimensions.contentTop))

        when {
            // The full-screen spinner appears only while no data exists yet. Once s.ui is set,
            // later refreshes keep the content visible and show the pull-to-refresh indicator
            // instead.
            s.loading && s.ui == null -> PpbLoadingState("Se măsoară etapele…")
            // If ui is still null and nothing is loading, the error state is shown with a retry
            // button. When s.error is null, a fixed message is used instead.
            s.ui == null -> PpbErrorState(
                message = s.error ?: "Măsurătorile nu s-au putut citi.",
                onRetry = { model.refresh() },
            )
            else -> PullToRefreshBox(isRefreshing = s.loading, onRefresh = { model.refresh() }) {
                // The earlier branches rule out a null ui, but s is read through a delegate, so
                // the compiler cannot smart-cast it and !! is needed.
                OwnerOpsContent(ui = s.ui!!)
            }
        }
    }
}

/** Antet standard ecrane-drill. */
@Composable
fun OwnerDrillTopBar(
    titlu: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable comes before padding, so the whole bar, including its padding and the title,
    // triggers onBack.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(PpbDimensions.topBar)
            .background(PpbColors.surface)
            .clickable(onClick = onBack)
            .padding(horizontal = PpbSpacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PpbIcon(
            icon = PpbIcons.chevron,
            contentDescription = "Înapoi",
            tint = PpbColors.action,
            size = PpbDimensions.icon,
        )
        Spacer(Modifier.width(PpbSpacing.sm))
        Text(titlu, style = PpbTokens.typography.titleM, color = PpbColors.ink)
    }
}

/** Continutul fara header/antet de ecran. */
@Composable
fun OwnerOpsContent(ui: OwnerOpsUi, modifier: Modifier = Modifier) {
    val typography = PpbTokens.typography
    // Padding is applied after verticalScroll, so it belongs to the scrolled content; the xl
    // bottom gap scrolls along and leaves room after the last card.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = PpbSpacing.md)
            .padding(bottom = PpbSpacing.xl),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
    ) {
        // Banda "date de DEMO", daca exista.
        ui.bannerDemo?.let { Text(it, style = typography.meta, color = PpbColors.muted) }

        Text(ui.subtitlu, style = typography.meta, color = PpbColors.muted)

        // Each type gets an uppercase label followed by a card, in list order. Stage rows share
        // their own evenly spaced column, while the sections below them set their gaps with
        // explicit spacers.
        ui.tipuri.forEach { tip ->
            Text(tip.titlu.uppercase(), style = typography.label, color = PpbColors.muted)
            OwnerCard {
                Column(
                    verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
                ) {
                    tip.etape.forEach { etapa -> EtapaRand(etapa) }
                }
                // The TOTAL row and its hairline separator appear only when the type has a total;
                // the value is shown as given, with no formatting.
                tip.total?.let { total ->
                    Spacer(Modifier.height(PpbSpacing.md))
                    Box(Modifier.fillMaxWidth().height(PpbDimensions.hairline).background(PpbColors.hairline))
                    Spacer(Modifier.height(PpbSpacing.sm))
                    Row(
                        Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Bottom,
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text("TOTAL", style = typography.label, color = PpbColors.ink)
                        Text(total, style = typography.numericStrong, color = PpbColors.ink)
                    }
                }
                // The silence line does not depend on total, so it can appear directly under the
                // stage rows when total is null.
                tip.totalTacere?.let {
                    Spacer(Modifier.height(PpbSpacing.sm))
                    Text(it, style = typography.meta, color = PpbColors.muted)
                }
                // Concluzia, separata printr-un hairline, cu detaliul optional dedesubt.
                tip.concluzie?.let { conc ->
                    Spacer(Modifier.height(PpbSpacing.sm))
                    Box(
                        Modifier.fillMaxWidth().height(PpbDimensions.hairline).background(PpbColors.hairline)
                    )
                    Spacer(Modifier.height(PpbSpacing.sm))
                    Text(conc, style = typography.titleM, color = PpbColors.ink)
                    // The detail is nested inside the conclusion branch, so a detail without a
                    // conclusion is never shown.
                    tip.concluzieDetaliu?.let {
                        Spacer(Modifier.height(PpbSpacing.xs))
                        Text(it, style = typography.meta, color = PpbColors.muted)
                    }
                }
            }
        }
    }
}

/**
 * Un rand de etapa (private — exclusiv folosit in OwnerOpsContent).
 * accent: SLAB = culoarea de avertizare; BINE = culoarea de succes.
 * Etapa ingrosata e scrisa groasa cu accent.
 */
@Composable
private fun EtapaRand(etapa: OwnerOpsUi.Etapa) {
    val typography = PpbTokens.typography
    // SLAB maps to the warning colour and BINE to success. Any other accent, NORMAL included,
    // falls back to muted.
    val culoare = when (etapa.accent) {
        OwnerOpsUi.Accent.SLAB -> PpbColors.warning
        OwnerOpsUi.Accent.BINE -> PpbColors.success
        else -> PpbColors.muted
    }
    Column(Modifier.fillMaxWidth()) {
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Etapa ingrosata: litere MARI + titleM; celelalte: bodyM.
            Text(
                text = if (etapa.ingrosata) etapa.nume.uppercase() else etapa.nume,
                style = if (etapa.ingrosata) typography.titleM else typography.bodyM,
                color = PpbColors.ink,
                modifier = Modifier.weight(1f),
            )
            // A missing duration shows a muted dash at the small size, even on the emphasised row.
            if (etapa.minute == null) {
                Text("—", style = typography.numericSmall, color = PpbColors.muted)
            } else {
                // The accent colour reaches the number only on the emphasised row. A SLAB row that
                // is not emphasised still shows its minutes in ink.
                Text(
                    text = etapa.minute,
                    style = if (etapa.ingrosata) typography.numericStrong else typography.numericSmall,
                    color = if (etapa.ingrosata) culoare else PpbColors.ink,
                )
            }
        }
        // A bar is drawn only when pondere is present. p is the filled share of the track's width,
        // so 0.4 fills the left 40%.
        etapa.pondere?.let { p ->
            Spacer(Modifier.height(PpbSpacing.xs))
            val gros = etapa.ingrosata
            // The emphasised stage gets the thick bar, and every other stage gets the thin one.
            val h = if (gros) PpbDimensions.barGroasa else PpbDimensions.barSubtire
            val umplere = when (etapa.accent) {
                // NORMAL fills with muted at 35% alpha so plain stages look faint. Other accents
                // reuse culoare.
                OwnerOpsUi.Accent.NORMAL -> PpbColors.muted.copy(alpha = 0.35f)
                else -> culoare
            }
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(h)
                    .background(PpbColors.hairline)
            ) {
                // The inner box has the same height as its hairline-coloured track, so the part
                // past p shows the track colour.
                Box(Modifier.fillMaxWidth(p).height(h).background(umplere))
            }
        }
        etapa.nota?.let {
            Spacer(Modifier.height(PpbSpacing.xxs))
            // The note is bold and tinted with the accent colour on every row, emphasised or not.
            Text(it, style = typography.meta.copy(fontWeight = FontWeight.Bold), color = culoare)
        }
        etapa.tacere?.let {
            Spacer(Modifier.height(PpbSpacing.xxs))
            // The silence text stays muted whatever the accent, and it follows the note when both
            // are present.
            Text(it, style = typography.meta, color = PpbColors.muted)
        }
    }
}
