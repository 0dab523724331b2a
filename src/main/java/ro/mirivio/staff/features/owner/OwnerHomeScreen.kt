/*
 * Shows the owner's home tab. OwnerHomeScreen collects the view model's ui state, asks it to
 * refresh whenever the screen starts, and passes the loading, error, offline and relogin flags to
 * OwnerTabScaffold, with OwnerHomeContent as the scaffold's body. OwnerHomeContent builds one
 * scrolling column from a single OwnerHomeUi value: demo banner, day header, four figure cards, an
 * optional warning card, an optional info card and a mix line. It records the expanded card by its
 * key, so at most one figure card is open at a time. OwnerCifraCard turns the card's accent into a
 * colour and draws the title, the value, an optional subtitle and, when expanded, the breakdown
 * rows.
 */
package ro.mirivio.staff.features.owner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.util.Locale
import ro.mirivio.staff.core.ui.components.PpbZoneTab
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

/** HOME Owner. Re-fetch la fiecare intrare in fereastra. */
@Composable
fun OwnerHomeScreen(
    onLogout: () -> Unit,
    onSelectTab: (OwnerTab) -> Unit,
    tabs: List<PpbZoneTab> = emptyList(),
    onQuery: (String) -> Unit = {},
    model: OwnerHomeViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen reads new state only while it is visible.
    val state by model.ui.collectAsStateWithLifecycle()
    // The Unit key means recomposition never restarts this effect, but the block runs again on
    // every ON_START, so coming back from the background or from another screen calls refresh
    // again. The empty onStopOrDispose is only there because the effect's lambda must return one;
    // there is nothing to undo.
    LifecycleStartEffect(Unit) {
        model.refresh()
        onStopOrDispose { }
    }
    // The retry action is shown when the session needs a new login, not on every error. Manual
    // refresh uses the same refresh call as the start effect.
    OwnerTabScaffold(
        activ = OwnerTab.HOME,
        onSelectTab = onSelectTab,
        onLogout = onLogout,
        zones = tabs,
        onSelectZone = onQuery,
        refreshing = state.loading,
        loaded = state.ui != null,
        errorMessage = state.error,
        showRetry = state.needsRelogin,
        offline = state.offline,
        loadingText = "Se citesc cifrele zilei…",
        errorText = "Cifrele nu s-au putut citi.",
        onRefresh = model::refresh,
    ) {
        // This throws if the scaffold runs this block while state.ui is null. loaded above is
        // passed exactly that condition.
        OwnerHomeContent(state.ui!!, onSelectTab)
    }
}

/** HOME pur cu date: folosit de ecran. */
@Composable
fun OwnerHomeContent(
    ui: OwnerHomeUi,
    onSelectTab: (OwnerTab) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // This holds the cheie of the open card, or null when every card is closed. Plain remember
    // keeps it only while this composable stays in the composition. For example, tapping incasari
    // stores its key, tapping comenzi replaces it so incasari closes, and tapping comenzi again
    // resets it to null.
    val expandat = remember { mutableStateOf<String?>(null) }
    // Scroll is set on the outer column and padding on the inner one, so the margins scroll
    // together with the content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
    ) {
        Column(
            modifier = Modifier
                .padding(
                    horizontal = PpbDimensions.screenMargin,
                    vertical = PpbDimensions.contentTop,
                ),
            verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
        ) {
            // 0. BANNER DEMO — fixat deasupra.
            OwnerDemoBanner(ui.bannerDemo)

            // 1. ANTET — doar ziua curenta, ca fapt + minutul citirii.
            Column {
                Text(
                    text = ui.antet.zi,
                    color = PpbColors.ink,
                    style = PpbTokens.typography.titleM,
                )
                // The second header line is left out when astazi is null.
                ui.antet.astazi?.let {
                    Text(
                        text = it,
                        color = PpbColors.muted,
                        style = PpbTokens.typography.bodyM,
                    )
                }
                Text(
                    text = ui.antet.citit,
                    color = PpbColors.muted,
                    style = PpbTokens.typography.meta,
                )
            }

            // 2-5. CARDURI CIFRE — 4 carduri identice ca structura.
            for (cifra in listOf(ui.incasari, ui.comenzi, ui.active, ui.cash)) {
                // The listOf order fixes the on-screen order of the cards: incasari, comenzi,
                // active, cash.
                OwnerCifraCard(
                    cifra = cifra,
                    expandat = expandat.value == cifra.cheie,
                    onClick = {
                        expandat.value =
                            if (expandat.value == cifra.cheie) null else cifra.cheie
                    },
                )
            }

            // 6. ACUM — AVERTISMENT.
            if (ui.acum.isNotEmpty()) {
                // The warning card appears only if there is at least one problem, and each problem
                // gets its own line.
                OwnerCard(accent = PpbColors.warning) {
                    Text("ACUM", color = PpbColors.warning, style = PpbTokens.typography.label)
                    Spacer(Modifier.height(PpbSpacing.xs))
                    for (problema in ui.acum) {
                        Text(problema.text, color = PpbColors.ink, style = PpbTokens.typography.bodyL)
                    }
                }
            }

            // 7. URMEAZa — INFORMARE.
            ui.urmeaza?.let {
                // When urmeaza is null, no info card is drawn.
                OwnerCard(accent = PpbColors.info) {
                    Text("URMEAZĂ", color = PpbColors.info, style = PpbTokens.typography.label)
                    Spacer(Modifier.height(PpbSpacing.xs))
                    Text(it, color = PpbColors.ink, style = PpbTokens.typography.bodyL)
                }
            }

            // 8. LINIE DE MIX.
            Text(ui.mix, color = PpbColors.muted, style = PpbTokens.typography.bodyM)

            // spacedBy also puts an md gap before this spacer, so the space under the mix line is
            // md plus xl.
            Spacer(Modifier.height(PpbSpacing.xl))
        }
    }
}

@Composable
private fun OwnerCifraCard(
    cifra: OwnerHomeUi.Cifra,
    expandat: Boolean,
    onClick: () -> Unit,
) {
    // Doar culoare de sens pe titlu; fara accent cardul ramane neutru.
    val culoareSens = when (cifra.accent) {
        OwnerHomeUi.Accent.VERDE -> PpbColors.success
        // The red accent uses the action colour, and that colour tints both the card and its
        // title.
        OwnerHomeUi.Accent.ROSU -> PpbColors.action
        // With no accent, OwnerCard gets no accent, and the title below falls back to muted.
        null -> null
    }
    OwnerCard(
        accent = culoareSens,
        modifier = Modifier.clickable(onClick = onClick),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Uppercasing uses a fixed Romanian locale instead of the device default, so the
            // title's case does not change with the phone's language.
            Text(
                text = cifra.titlu.uppercase(Locale.forLanguageTag("ro-RO")),
                modifier = Modifier.weight(1f),
                color = culoareSens ?: PpbColors.muted,
                style = PpbTokens.typography.label,
            )
            // The chevron is decorative, so it has a null contentDescription. The whole card
            // carries the click.
            PpbIcon(
                PpbIcons.chevron,
                contentDescription = null,
                tint = PpbColors.muted,
                size = PpbDimensions.iconSmall,
            )
        }
        Text(
            text = cifra.valoare,
            color = PpbColors.ink,
            style = PpbTokens.typography.numericXl,
        )
        // The subtitle line is left out when subtitlu is null.
        cifra.subtitlu?.let {
            Text(text = it, color = PpbColors.muted, style = PpbTokens.typography.bodyM)
        }
        // The breakdown appears only on the expanded card. If descompunere is empty, expanding
        // adds only the spacer.
        if (expandat) {
            Spacer(Modifier.height(PpbSpacing.sm))
            for (rand in cifra.descompunere) {
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = PpbSpacing.xxs)) {
                    // Context rows show both the label and the value in muted colour, so they read
                    // as background next to the main rows in ink.
                    Text(
                        text = rand.eticheta,
                        modifier = Modifier.weight(1f),
                        color = if (rand.context) PpbColors.muted else PpbColors.ink,
                        style = PpbTokens.typography.bodyM,
                    )
                    Text(
                        text = rand.valoare,
                        color = if (rand.context) PpbColors.muted else PpbColors.ink,
                        style = PpbTokens.typography.numericSmall,
                    )
                }
            }
        }
    }
}
