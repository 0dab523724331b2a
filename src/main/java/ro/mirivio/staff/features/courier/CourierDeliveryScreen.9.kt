package ro.mirivio.staff.features.courier

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.components.PpbBottomSheet
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbPrimaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * The one action slot. Preiau / Predau are the primary actions,
 * disabled while [busy]. Without a gesture there is no button; a
 * delivered order shows a muted closing line instead.
 */
@Composable
private fun CockpitGestureButton(
    ui: CourierCockpitUi,
    busy: Boolean,
    onPreiau: () -> Unit,
    onPredau: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Preiau is matched by type and Predau by identity, so the when stays exhaustive over the
        // nullable gesture without an else branch.
        when (val gesture = ui.gesture) {
            is CockpitGesture.Preiau -> PpbPrimaryButton(
                label = "PREIAU",
                onClick = onPreiau,
                enabled = !busy,
            )

            CockpitGesture.Predau -> PpbPrimaryButton(
                label = "PREDAU",
                onClick = onPredau,
                enabled = !busy,
            )

            // With no gesture and an undelivered order nothing is drawn here, but the padded
            // column still takes up its space.
            null -> if (ui.delivered) {
                Text(
                    text = "Livrare încheiată.",
                    style = PpbTokens.typography.bodyM,
                    color = PpbColors.muted,
                    modifier = Modifier.padding(vertical = PpbSpacing.sm),
                )
            }
        }
    }
}

/**
 * The secondary menu, shown as a bottom sheet titled with the order
 * number. Predau/Preiau are not here (the gesture button carries them);
 * the undelivered and problem rows appear while a problem is allowed,
 * the release row while the order can be released, and the client
 * location row until the order is delivered.
 */
@Composable
private fun CockpitMenu(
    ui: CourierCockpitUi,
    onUndelivered: () -> Unit,
    onProblem: (String) -> Unit,
    onRelease: () -> Unit,
    onConfirmPin: () -> Unit,
    onDismiss: () -> Unit,
) {
    PpbBottomSheet(
        onDismiss = onDismiss,
        title = ui.orderNumber,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.sm),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The undelivered row always comes first and is set apart from the problem kinds by
            // its own hairline.
            if (ui.problemAllowed) {
                MenuRow("Nu pot preda comanda", onUndelivered, tint = PpbColors.action)
                Spacer(Modifier.height(PpbSpacing.sm))
                CockpitHairline()
                Spacer(Modifier.height(PpbSpacing.sm))
            }
            if (ui.problemAllowed) {
                // The click lambda is remembered per kind and onProblem, so each row keeps the
                // same instance across recompositions and gets a new one only when either key
                // changes.
                CourierProblemKinds.menuOptions.forEach { (kind, label) ->
                    MenuRow(label, onClick = remember(onProblem, kind) { { onProblem(kind) } })
                }
            }
            // The hairline goes between the problem block and the release row only when both are
            // shown, so neither block is left with a stray divider.
            if (ui.problemAllowed && ui.canRelease) {
                Spacer(Modifier.height(PpbSpacing.sm))
                CockpitHairline()
                Spacer(Modifier.height(PpbSpacing.sm))
            }
            if (ui.canRelease) {
                MenuRow("Renunț la comandă", onRelease, tint = PpbColors.action)
            }
            // The client location row needs both an undelivered order and a non-null delivery
            // status.
            if (!ui.delivered && ui.deliveryStatus != null) {
                Spacer(Modifier.height(PpbSpacing.sm))
                CockpitHairline()
                Spacer(Modifier.height(PpbSpacing.sm))
                MenuRow("Locația clientului e aici", onConfirmPin)
            }
            Spacer(Modifier.height(PpbSpacing.lg))
        }
    }
}

@Composable
private fun MenuRow(label: String, onClick: () -> Unit, tint: androidx.compose.ui.graphics.Color = PpbColors.ink) {
    // Clickable sits outside the padding, so the 14 dp above and below the text is part of the
    // touch area, and Role.Button makes accessibility services announce the row as a button.
    Text(
        text = label,
        style = PpbTokens.typography.bodyL,
        color = tint,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .semantics { role = Role.Button }
            .padding(vertical = 14.dp),
    )
}
