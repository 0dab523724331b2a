package ro.mirivio.staff.features.courier

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * Lists the order lines, one row each. An empty list still draws the padded surface with no rows.
 */
@Composable
private fun CockpitItems(ui: CourierCockpitUi) {
  Column(
      Modifier.fillMaxWidth()
          .background(PpbColors.surface)
          .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md),
  ) {
    ui.items.forEachIndexed { index, item ->
      if (index > 0) {
        Spacer(Modifier.height(PpbSpacing.sm))
      }
      Row(verticalAlignment = Alignment.CenterVertically) {
        Text("${item.quantity}×", color = PpbColors.muted, style = PpbTokens.typography.numeric)
        Spacer(Modifier.width(PpbSpacing.sm))
        Text(item.name, color = PpbColors.ink, style = PpbTokens.typography.bodyL)
        if (item.takeaway) {
          Spacer(Modifier.width(PpbSpacing.sm))
          PpbIcon(
              PpbIcons.pachet,
              "La pachet",
              tint = PpbColors.info,
              size = PpbDimensions.iconSmall,
          )
          Spacer(Modifier.width(2.dp))
          Text("LA PACHET", color = PpbColors.info, style = PpbTokens.typography.label)
        }
      }
      // The note appears only when it is non-null. Its 26.dp indent is fixed and does not follow
      // the width of the quantity text.
      item.note?.let { Text(it, color = PpbColors.muted, style = PpbTokens.typography.bodyM, modifier = Modifier.padding(start = 26.dp)) }
    }
  }
}

/** Banda cu problema curenta: bara de accent si textul problemei; fara interactiune. */
@Composable
private fun CockpitProblemBand(ui: CockpitProblemUi) {
  Row(
      Modifier.fillMaxWidth().height(IntrinsicSize.Min).background(PpbColors.surface),
      verticalAlignment = Alignment.Top,
  ) {
    Box(Modifier.width(3.dp).fillMaxHeight().background(PpbColors.action))
    Row(
        Modifier.padding(horizontal = 14.dp, vertical = PpbSpacing.md),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
      PpbIcon(PpbIcons.avertisment, null, tint = PpbColors.action, size = PpbDimensions.iconSmall)
      // The dash and note are added only when a note exists. With no note the text reads
      // "Problemă: " plus the label.
      Text(
          "Problemă: ${ui.kindLabel}" + (ui.note?.let { " — $it" } ?: ""),
          color = PpbColors.ink,
          style = PpbTokens.typography.bodyM,
      )
    }
  }
}
