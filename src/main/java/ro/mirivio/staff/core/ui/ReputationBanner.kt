/*
 * Draws a full-width strip on the surface colour with a hairline border. It always shows a status
 * badge carrying the model's title, and may show a muted message line below it.
 */
package ro.mirivio.staff.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import ro.mirivio.staff.core.ui.components.PpbStatusBadge
import ro.mirivio.staff.core.ui.models.ReputationBannerUiModel
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

@Composable
fun ReputationBanner(model: ReputationBannerUiModel) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(PpbColors.surface)
      .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
      .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // Before reaching the badge, the status is copied with model.title as the first argument, and
    // the badge is drawn on every call.
    PpbStatusBadge(model.status.copy(model.title))
    // The message line is added only when the message is non-null and holds non-whitespace text. A
    // null or blank message leaves just the badge, with no extra top gap.
    model.message?.takeIf { it.isNotBlank() }?.let {
      Text(
        text = it,
        modifier = Modifier.padding(top = PpbSpacing.xs),
        color = PpbColors.muted,
        style = PpbTokens.typography.bodyL,
      )
    }
  }
}
