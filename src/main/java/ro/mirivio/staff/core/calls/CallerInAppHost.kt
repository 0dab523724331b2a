/*
 * Shows caller identification inside the app, driven by two state flows of CallerInApp: a banner
 * card and a peek card. Both flows are collected with lifecycle awareness, and nothing is drawn
 * for a flow while it holds null. Tapping the banner passes a peek built from the card to
 * inApp.showPeek. Whenever peek holds a value, the sheet is drawn, and closing it calls
 * dismissPeek. The banner and the sheet are drawn independently, so both can be visible at the
 * same time.
 */
package ro.mirivio.staff.core.calls

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay
import ro.mirivio.staff.core.ui.components.PpbBottomSheet
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * Gazda vizuală a identificării apelantului: bannerul afișat deasupra
 * conținutului și foaia de detalii (`PpbBottomSheet`) deschisă din banner.
 */
@Composable
fun CallerInAppHost(inApp: CallerInApp) {
    val banner by inApp.banner.collectAsStateWithLifecycle()
    val peek by inApp.peek.collectAsStateWithLifecycle()

    banner?.let { card ->
        // După convorbire, bannerul se închide singur după 30 de secunde.
        if (card.afterCall) {
            // Keyed on card, so a new card restarts the timer. If the banner becomes null or
            // afterCall turns false, the effect leaves composition and its coroutine is cancelled,
            // so dismissBanner is not called for a card that is already gone.
            LaunchedEffect(card) {
                delay(30_000)
                inApp.dismissBanner()
            }
        }
        // zIndex(10f) raises the banner above siblings with a lower z-index in the same parent.
        // statusBarsPadding keeps it below the system status bar.
        Box(
            Modifier
                .fillMaxWidth()
                .zIndex(10f)
                .statusBarsPadding()
                .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
        ) {
            // Background and border are applied before clickable, so the click area matches the
            // bordered card. sizeIn comes before the inner padding, so the minimum touch height
            // covers the whole card, padding included.
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(PpbColors.surface)
                    .border(BorderStroke(1.5.dp, PpbColors.ink))
                    .clickable(role = Role.Button) { inApp.showPeek(CallerTexts.peekOf(card.card)) }
                    .sizeIn(minHeight = PpbDimensions.touchTarget)
                    .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is decorative (contentDescription null), because the title text next to
                // it carries the meaning.
                PpbIcon(PpbIcons.telefon, contentDescription = null, tint = PpbColors.action, size = PpbDimensions.iconSmall)
                Spacer(Modifier.width(PpbSpacing.sm))
                // weight(1f) gives the text column only the width left over, so the close button
                // keeps its size. Long text is then cut to one line by maxLines.
                Column(Modifier.weight(1f)) {
                    Text(
                        CallerTexts.title(card.card, card.afterCall),
                        style = PpbTokens.typography.bodyL.copy(fontWeight = FontWeight.Bold),
                        color = PpbColors.ink,
                        maxLines = 1,
                    )
                    Text(
                        CallerTexts.text(card.card),
                        style = PpbTokens.typography.bodyM,
                        color = PpbColors.muted,
                        maxLines = 1,
                    )
                }
                // Închidere explicită a bannerului, cu țintă de atingere minimă.
                Box(
                    Modifier
                        .clickable(role = Role.Button, onClick = inApp::dismissBanner)
                        .sizeIn(
                            minWidth = PpbDimensions.touchTarget,
                            minHeight = PpbDimensions.touchTarget,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // Unlike the phone icon, this one has a description, because it is the only
                    // content of a button.
                    PpbIcon(
                        PpbIcons.inchide,
                        contentDescription = "Închide bannerul",
                        tint = PpbColors.muted,
                        size = PpbDimensions.iconSmall,
                    )
                }
            }
        }
    }

    peek?.let { peekCard ->
        PpbBottomSheet(
            onDismiss = inApp::dismissPeek,
            title = peekCard.title,
        ) {
            Column(Modifier.fillMaxWidth().padding(horizontal = PpbSpacing.lg)) {
                Spacer(Modifier.height(PpbSpacing.sm))
                // Each line becomes its own Text. An empty list leaves only the two spacers under
                // the title.
                peekCard.lines.forEach { line ->
                    Text(
                        line,
                        style = PpbTokens.typography.bodyL,
                        color = PpbColors.ink,
                        modifier = Modifier.padding(vertical = PpbSpacing.xs),
                    )
                }
                Spacer(Modifier.height(PpbSpacing.lg))
            }
        }
    }
}
