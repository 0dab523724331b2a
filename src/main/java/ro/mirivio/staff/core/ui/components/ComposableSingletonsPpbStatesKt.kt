/*
 * Builds one composable lambda that stacks labelled samples of the loading, empty and error states
 * and the offline banner in a full-width column on the canvas color. Each sample except the banner
 * gets its own surface background and padding. An xxl spacer separates each group from the next
 * heading, so the four groups read as separate blocks.
 */
package ro.mirivio.staff.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

internal object `ComposableSingletons$PpbStatesKt` {

    internal val lambda_1: @Composable () -> Unit = {
        Box(
            Modifier
                .fillMaxWidth()
                .background(PpbColors.canvas)
                .padding(PpbSpacing.md)
        ) {
            // The Column places each heading, its sample and its spacer in order from top to
            // bottom, and the Box padding insets the whole stack from the canvas edge.
            Column(Modifier.fillMaxWidth()) {
                // All four headings use the same padding, ink color and bodyL style, so only their
                // text differs.
                Text(
                    "Loading State",
                    modifier = Modifier.padding(PpbSpacing.md),
                    color = PpbColors.ink,
                    style = PpbTokens.typography.bodyL
                )
                // Background is applied before padding, so the surface color also fills the padded
                // area around the loading content.
                PpbLoadingState(
                    "Se încarcă comenzile...",
                    Modifier
                        .fillMaxWidth()
                        .background(PpbColors.surface)
                        .padding(PpbSpacing.md)
                )
                Spacer(Modifier.height(PpbSpacing.xxl))

                Text(
                    "Empty State",
                    modifier = Modifier.padding(PpbSpacing.md),
                    color = PpbColors.ink,
                    style = PpbTokens.typography.bodyL
                )
                PpbEmptyState(
                    "Nicio comandă",
                    "Zonele nu au comenzi în așteptare",
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(PpbColors.surface)
                        .padding(PpbSpacing.md)
                )
                Spacer(Modifier.height(PpbSpacing.xxl))

                Text(
                    "Error State",
                    modifier = Modifier.padding(PpbSpacing.md),
                    color = PpbColors.ink,
                    style = PpbTokens.typography.bodyL
                )
                // The empty lambda passed as the second argument means any callback this error
                // state triggers does nothing.
                PpbErrorState(
                    "A apărut o problemă la conectare",
                    {},
                    Modifier
                        .fillMaxWidth()
                        .background(PpbColors.surface)
                        .padding(PpbSpacing.md)
                )
                Spacer(Modifier.height(PpbSpacing.xxl))

                Text(
                    "Offline Banner",
                    modifier = Modifier.padding(PpbSpacing.md),
                    color = PpbColors.ink,
                    style = PpbTokens.typography.bodyL
                )
                // The banner is called with no arguments, so unlike the samples above it gets no
                // surface background or padding from this lambda.
                PpbOfflineBanner()
            }
        }
    }
}
