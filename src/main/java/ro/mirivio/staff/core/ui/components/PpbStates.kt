/*
 * Draws four reusable screen states: empty, error with a retry button, loading, and an offline
 * strip. The first three share one layout, a full-width column padded by PpbSpacing.xl with its
 * content centred: a visual on top, spacing, then text. None of them holds state. Callers pass the
 * text, and for the error state the retry callback, and decide which state to show. The offline
 * banner is a full-width row between two hairline rules.
 */
package ro.mirivio.staff.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSecondaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTheme
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * Fixed user-facing text: the banner text is used only by PpbOfflineBanner, and the retry label
 * only by PpbErrorState, so callers cannot change either one.
 */
const val PPB_OFFLINE_MESSAGE = "Ești offline. Se reconectează automat."
const val PPB_RETRY_LABEL = "Încearcă din nou"

/**
 * The icon gets a null contentDescription, so accessibility services read only the title and
 * message, never the icon.
 */
@Composable
fun PpbEmptyState(
    title: String,
    message: String? = null,
    icon: Int = PpbIcons.nota,
    modifier: Modifier = Modifier,
) {
    val typography = PpbTokens.typography
    // The caller's modifier comes first and fillMaxWidth and padding are chained after it, so any
    // padding the caller adds sits outside the built-in PpbSpacing.xl padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(PpbSpacing.xl),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PpbIcon(
            icon = icon,
            contentDescription = null,
            tint = PpbColors.muted,
            size = 26.dp
        )
        Spacer(modifier = Modifier.height(PpbSpacing.lg))
        Text(
            text = title,
            style = typography.bodyL.copy(
                color = PpbColors.ink,
                fontWeight = FontWeight.Bold
            )
        )
        // When message is null, its spacer is skipped along with the text, so the column ends
        // right under the title with no extra gap.
        if (message != null) {
            Spacer(modifier = Modifier.height(PpbSpacing.sm))
            Text(
                text = message,
                style = typography.bodyM,
                color = PpbColors.muted,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * The icon and its action tint are fixed here, and the retry button is always shown; each click
 * calls onRetry, which must start the reload itself.
 */
@Composable
fun PpbErrorState(
    message: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val typography = PpbTokens.typography
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(PpbSpacing.xl),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PpbIcon(
            icon = PpbIcons.eroare,
            contentDescription = null,
            tint = PpbColors.action,
            size = 26.dp
        )
        Spacer(modifier = Modifier.height(PpbSpacing.lg))
        Text(
            text = message,
            style = typography.bodyL,
            color = PpbColors.ink,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(PpbSpacing.lg))
        PpbSecondaryButton(
            text = PPB_RETRY_LABEL,
            onClick = onRetry
        )
    }
}

/**
 * The spinner is given no progress value, so it keeps turning for as long as the caller keeps this
 * state in the composition.
 */
@Composable
fun PpbLoadingState(
    message: String,
    modifier: Modifier = Modifier,
) {
    val typography = PpbTokens.typography
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(PpbSpacing.xl),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = PpbColors.muted)
        Spacer(modifier = Modifier.height(PpbSpacing.lg))
        Text(
            text = message,
            style = typography.bodyM,
            color = PpbColors.muted
        )
    }
}

@Composable
fun PpbOfflineBanner(
    modifier: Modifier = Modifier,
) {
    val typography = PpbTokens.typography
    Column(modifier = modifier.fillMaxWidth()) {
        // The hairline Box is outside the padded Row, so it spans the full width without the
        // horizontal inset; the same holds for the matching rule at the bottom.
        Box(modifier = Modifier.fillMaxWidth().height(PpbDimensions.hairline).background(PpbColors.hairline))
        // Background is applied before padding, so the surface colour also fills the padded area
        // around the icon and text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(PpbColors.surface)
                .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
            verticalAlignment = Alignment.CenterVertically
        ) {
            PpbIcon(
                icon = PpbIcons.offline,
                contentDescription = null,
                tint = PpbColors.warning,
                size = PpbDimensions.iconSmall
            )
            Spacer(modifier = Modifier.width(PpbSpacing.sm))
            Text(
                text = PPB_OFFLINE_MESSAGE,
                style = typography.bodyM,
                color = PpbColors.warning
            )
        }
        Box(modifier = Modifier.fillMaxWidth().height(PpbDimensions.hairline).background(PpbColors.hairline))
    }
}

/**
 * Uses sample texts and an empty retry lambda, so all four layouts can be checked in the IDE
 * without real data or actions.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewAllStates() {
    PpbTheme {
        PpbEmptyState(
            title = "Nu sunt comenzi",
            message = "Când clienții plasează comenzi, acestea apar aici."
        )
        PpbErrorState(
            message = "Se pare că încearcă din nou cu o conexiune bună.",
            onRetry = {}
        )
        PpbLoadingState(
            message = "Se actualizează..."
        )
        PpbOfflineBanner()
    }
}
