/*
 * Renders the owner's sales tab. OwnerSalesScreen collects the view model's state in a
 * lifecycle-aware way, refreshes it on each start and passes the loading, error, offline and
 * relogin flags, Romanian messages and a retry callback to OwnerTabScaffold. Once data exists,
 * OwnerSalesContent draws one scrolling column from the preformatted OwnerSalesUi: the period
 * header, an answer card with the total, its two supporting figures and the conclusion, an
 * optional open-day card, an optional per-day bar chart and a payment-mix bar. The only local
 * state is the saveable per-day toggle.
 */
package ro.mirivio.staff.features.owner

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ro.mirivio.staff.core.ui.components.PpbZoneTab
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens
import java.util.Locale

/**
 * Tab entry point; the view model comes from Hilt by default, so callers normally pass only
 * navigation callbacks and the zone list.
 */
@Composable
fun OwnerSalesScreen(
    onLogout: () -> Unit,
    onSelectTab: (OwnerTab) -> Unit,
    zones: List<PpbZoneTab> = emptyList(),
    onSelectZone: (String) -> Unit = {},
    model: OwnerSalesViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the screen is below STARTED, so the state
    // is read only while the tab is visible.
    val uiState by model.ui.collectAsStateWithLifecycle()
    // Calls refresh each time the lifecycle reaches STARTED, including on return from the
    // background, so the figures are re-read on every visit; the empty onStopOrDispose block is
    // required by the LifecycleStartEffect API.
    LifecycleStartEffect(Unit) { model.refresh(); onStopOrDispose {} }
    // The scaffold receives uiState.ui != null as its content flag, along with the loading text,
    // the error text and refresh as the retry action.
    OwnerTabScaffold(OwnerTab.VANZARI, onSelectTab, onLogout, zones, onSelectZone,
        uiState.loading, uiState.ui != null, uiState.error, uiState.needsRelogin, uiState.offline,
        "Se citesc vânzările…", "Vânzările nu s-au putut citi.", { model.refresh() }) {
        // The !! throws if this lambda runs while uiState.ui is null; the content flag passed just
        // above reports that case to the scaffold.
        OwnerSalesContent(uiState.ui!!, onSelectTab)
    }
}

// Fila Vânzări: suma perioadei, de ce, concluzia și, la cerere, comenzile pe zile
// („Vezi pe zile” e un comutator, nu o pagină).
@Composable
fun OwnerSalesContent(
    ui: OwnerSalesUi,
    onSelectTab: (OwnerTab) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // rememberSaveable keeps the toggle across rotation and process recreation; it starts
    // collapsed, so the bar chart is absent on first display.
    val typography = PpbTokens.typography
    // Zilele cu bare se văd doar după „Vezi pe zile”.
    var zileDeschise by rememberSaveable { mutableStateOf(false) }

    // The scroll sits on the outer full-width column and the margins on the inner one, so the
    // whole tab scrolls as one and the bottom spacer scrolls with it.
    Column(modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        Column(
            Modifier.padding(
                horizontal = PpbDimensions.screenMargin,
                vertical = PpbDimensions.contentTop,
            ),
            verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
        ) {
            OwnerDemoBanner(ui.bannerDemo)

            // 1 — perioada.
            Column {
                Text("VÂNZĂRI", color = PpbColors.ink, style = typography.titleM)
                Text(ui.perioada, color = PpbColors.muted, style = typography.meta)
                ui.etichetaLansare?.let {
                    Text(it, color = PpbColors.warning, style = typography.meta)
                }
            }

            // 2 — răspunsul; cardul are accent verde când verdictul are cifre.
            OwnerCard(accent = if (ui.verdict.hasNumbers) PpbColors.success else null) {
                // A single colour flag is shared by the total and both supporting figures, so when
                // estompat is set they all turn grey together.
                val culoareCifre = if (ui.estompat) PpbColors.muted else PpbColors.ink
                Text(
                    ui.sales.valoare,
                    color = culoareCifre,
                    style = typography.numericXl,
                )
                ui.sales.comparatie?.let {
                    Text(it, color = PpbColors.muted, style = typography.bodyM)
                }
                Spacer(Modifier.height(PpbSpacing.md))
                SalesLinie()
                Spacer(Modifier.height(PpbSpacing.md))
                Text("DE CE?", color = PpbColors.muted, style = typography.label)
                Spacer(Modifier.height(PpbSpacing.xs))
                // Cele două cifre: comenzile și valoarea medie a comenzii.
                for (cifra in listOf(ui.orders, ui.aov)) {
                    // Each figure takes one row: the title takes the remaining width through
                    // weight(1f), and the value with its optional comparison is right-aligned
                    // under it.
                    Row(Modifier.fillMaxWidth().padding(vertical = PpbSpacing.xxs)) {
                        Text(cifra.titlu, color = PpbColors.muted, style = typography.bodyM,
                            modifier = Modifier.weight(1f))
                        Column(horizontalAlignment = Alignment.End) {
                            Text(cifra.valoare, color = culoareCifre, style = typography.numericSmall)
                            cifra.comparatie?.let {
                                Text(it, color = PpbColors.muted, style = typography.meta)
                            }
                        }
                    }
                }
                // Descompunerea sumei — doar când cifrele nu sunt estompate.
                if (!ui.estompat) {
                    // When estompat is true the breakdown rows are not drawn at all, rather than
                    // being greyed like the figures above.
                    for (rand in ui.descompunere) {
                        Row(Modifier.fillMaxWidth().padding(vertical = PpbSpacing.xxs)) {
                            Text(rand.eticheta, color = PpbColors.muted, style = typography.meta,
                                modifier = Modifier.weight(1f))
                            Text(rand.valoare, color = PpbColors.muted, style = typography.meta)
                        }
                    }
                }
                Spacer(Modifier.height(PpbSpacing.md))
                SalesLinie()
                Spacer(Modifier.height(PpbSpacing.md))
                Text("CONCLUZIE", color = PpbColors.muted, style = typography.label)
                Spacer(Modifier.height(PpbSpacing.xs))
                Text(ui.verdict.titlu, color = PpbColors.ink, style = typography.titleM)
                ui.verdict.cifra?.let { Text(it, color = PpbColors.ink, style = typography.numericStrong) }
                ui.verdict.explicatie?.let {
                    Text(it, color = PpbColors.muted, style = typography.bodyM)
                }
                // heightIn(min = touchTarget) gives the text link a full-size tap area; each tap
                // flips zileDeschise, which swaps the label and arrow and shows or hides section
                // 4.
                Row(
                    Modifier
                        .heightIn(min = PpbDimensions.touchTarget)
                        .clickable { zileDeschise = !zileDeschise },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        if (zileDeschise) "Ascunde zilele" else "Vezi pe zile",
                        color = PpbColors.muted,
                        style = typography.bodyM.copy(textDecoration = TextDecoration.Underline),
                    )
                    Spacer(Modifier.width(PpbSpacing.xs))
                    Text(if (zileDeschise) "↑" else "→", color = PpbColors.muted, style = typography.bodyM)
                }
            }

            // 3 — ziua deschisă, când există.
            ui.peZiDeschisa?.let { linie ->
                OwnerCard(accent = PpbColors.info) {
                    // Titlul în majuscule, după regulile limbii române.
                    Text(
                        linie.titlu.uppercase(Locale.forLanguageTag("ro-RO")),
                        color = PpbColors.info, style = typography.label,
                    )
                    Spacer(Modifier.height(PpbSpacing.xs))
                    Text(linie.cifre, color = PpbColors.ink, style = typography.bodyL)
                    linie.verdict?.let {
                        Text(it, color = PpbColors.muted, style = typography.bodyM)
                    }
                }
            }

            // 4 — zilele: câte o bară pe zi, înaltă după raport, cu numărul de
            // comenzi deasupra și eticheta zilei dedesubt; gri = zi închisă.
            if (zileDeschise) {
                OwnerCard(accent = null) {
                    Text("COMENZI PE ZI", color = PpbColors.muted, style = typography.label)
                    Spacer(Modifier.height(PpbSpacing.sm))
                    // The fixed 72 dp row with bottom alignment keeps every bar on a common
                    // baseline, with each day's order count sitting just above its bar.
                    Row(
                        Modifier.fillMaxWidth().height(72.dp),
                        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        for (zi in ui.zile) {
                            // weight(1f) splits the width evenly across however many days the list
                            // holds, after the xs gaps.
                            Column(
                                Modifier.weight(1f),
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Bottom,
                            ) {
                                Text(zi.comenzi.toString(), color = PpbColors.muted, style = typography.meta)
                                // Height is 2 + 44 × raport dp: raport 0 still leaves a 2 dp stub
                                // so the day stays visible, raport 0.5 gives 24 dp and raport 1
                                // gives 46 dp, which leaves room for the count text in the 72 dp
                                // row.
                                Box(
                                    Modifier
                                        .fillMaxWidth()
                                        .height((2 + 44 * zi.raport).dp)
                                        .background(
                                            if (zi.deschis) PpbColors.action
                                            else PpbColors.neutralWash
                                        ),
                                )
                            }
                        }
                    }
                    Spacer(Modifier.height(PpbSpacing.xs))
                    // The labels use the same xs spacing and per-day weight(1f) as the bars, so
                    // each label lines up under its bar.
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xs)) {
                        for (zi in ui.zile) {
                            Text(zi.eticheta, color = PpbColors.muted, style = typography.meta,
                                modifier = Modifier.weight(1f))
                        }
                    }
                    // The grey-means-closed legend appears only when at least one day has deschis
                    // false.
                    if (ui.zile.any { !it.deschis }) {
                        Text("gri = închis (pauză)", color = PpbColors.muted, style = typography.meta)
                    }
                }
            }

            // 5 — cum au intrat banii: câte o felie pe fel de plată, lățimea
            // după pondere.
            OwnerCard(accent = null) {
                Text("CUM AU INTRAT BANII", color = PpbColors.muted, style = typography.label)
                Spacer(Modifier.height(PpbSpacing.sm))
                // Each slice is a Box weighted by its share; weights are relative, so shares of
                // 0.6 and 0.4 split the 14 dp bar 60/40 even if they do not add up to 1.
                Row(Modifier.fillMaxWidth().height(14.dp)) {
                    // Colours cycle through these three by slice index, so a fourth slice reuses
                    // the first colour.
                    val colors = listOf(PpbColors.action, PpbColors.info, PpbColors.success)
                    ui.mix.forEachIndexed { i, felie ->
                        if (felie.pondere > 0f) {
                            // The pondere > 0 check is needed because Compose's weight rejects
                            // values that are not positive. The colour index counts skipped slices
                            // too: with shares [0.6, 0, 0.4] the visible slices are drawn in
                            // action and success.
                            Box(Modifier.weight(felie.pondere).fillMaxHeight().background(colors[i % colors.size]))
                        }
                    }
                }
                Spacer(Modifier.height(PpbSpacing.xs))
                // The summary line is shown even when every share is zero and the bar above is
                // empty.
                Text(ui.mixRezumat, color = PpbColors.muted, style = typography.bodyM)
            }

            // The extra bottom space lets the last card scroll clear of the screen edge.
            Spacer(Modifier.height(PpbSpacing.xl))
        }
    }
}

/**
 * Full-width hairline divider that separates the total, the "why" figures and the conclusion
 * inside the answer card.
 */
@Composable
private fun SalesLinie() =
    Box(Modifier.fillMaxWidth().height(PpbDimensions.hairline).background(PpbColors.hairline))

@Composable
private fun SalesCifra(cifra: OwnerSalesUi.Cifra, estompat: Boolean) {
    val typography = PpbTokens.typography
    val t = if (estompat) PpbColors.muted else PpbColors.ink  // cifra estompată se scrie în gri
    // Eticheta în majuscule.
    Column(
        Modifier.fillMaxWidth().background(PpbColors.surface)
            .border(PpbDimensions.hairline, PpbColors.hairline).padding(PpbSpacing.md),
    ) {
        Text(cifra.titlu.uppercase(Locale.ROOT), color = PpbColors.muted, style = typography.label)
        Text(cifra.valoare, color = t, style = typography.numericXl)
        cifra.comparatie?.let { Text(it, color = PpbColors.muted, style = typography.bodyM) }
    }
}

// Blocul cu accent în stânga: o fâșie colorată de 3 dp lângă conținut.
@Composable
private fun SalesBloc(color: Color, content: @Composable ColumnScope.() -> Unit) {
    Row(
        Modifier.fillMaxWidth().height(IntrinsicSize.Min).background(PpbColors.surface)
            .border(PpbDimensions.hairline, PpbColors.hairline),
    ) {
        Box(Modifier.width(3.dp).fillMaxHeight().background(color))
        Column(Modifier.weight(1f).padding(PpbSpacing.md)) { content() }
    }
}
