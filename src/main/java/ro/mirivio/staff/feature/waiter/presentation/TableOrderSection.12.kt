package ro.mirivio.staff.feature.waiter.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import ro.mirivio.staff.core.network.ProductDto
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbTokens

// One catalog product: name, included components, a configuration hint and the shown price,
// followed by a hairline divider.
@Composable
private fun ProductRow(
    dto: ProductDto,
    onClick: () -> Unit,
) {
    // Any option group, or a choice among two or more variants, marks the product as configurable.
    // A single variant on its own offers no choice.
    val needsConfig = dto.option_groups.isNotEmpty() || dto.variants.size > 1
    // The price comes from the first variant flagged is_default. If no variant carries the flag,
    // or there are no variants, base_price is shown instead.
    val shownPrice = dto.variants.firstOrNull { it.is_default }?.price ?: dto.base_price
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(role = Role.Button, onClick = onClick)
                .sizeIn(minHeight = PpbDimensions.touchTarget)
                .padding(
                    horizontal = PpbDimensions.screenMargin,
                    vertical = PpbDimensions.listRowVertical,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight makes the text column take the leftover width, keeping the price pinned to
            // the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(dto.name, style = PpbTokens.typography.productName, color = PpbColors.ink)
                // An empty included list shows no line at all. Otherwise names are lowercased,
                // comma-joined and cut to one ellipsized line.
                dto.included.takeIf { it.isNotEmpty() }?.let { chain ->
                    Text(
                        text = "vine cu " + chain.joinToString(", ") { it.name.lowercase() },
                        style = PpbTokens.typography.bodyM,
                        color = PpbColors.muted,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                if (needsConfig) {
                    Text("se configurează", style = PpbTokens.typography.bodyM, color = PpbColors.muted)
                }
            }
            Text(lei(shownPrice), style = PpbTokens.typography.numeric, color = PpbColors.ink)
        }
        // The divider sits outside the clickable row, so it adds nothing to the touch target.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(PpbDimensions.hairline)
                .background(PpbColors.hairline),
        )
    }
}
