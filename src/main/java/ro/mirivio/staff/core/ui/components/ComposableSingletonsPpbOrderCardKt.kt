/*
 * Holds five composable lambdas that render PpbOrderCard at the same previewNow time. Four of them
 * start from previewModel and use copy to change only the action labels or the isNew flag. The
 * other one uses barPreviewModel instead.
 */
package ro.mirivio.staff.core.ui.components

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PpbOrderCardKt` {

    internal val lambda_1: @Composable () -> Unit = {
        PpbOrderCard(previewModel, now = previewNow)
    }

    internal val lambda_2: @Composable () -> Unit = {
        PpbOrderCard(
            previewModel.copy(primaryActionLabel = "E gata"),
            now = previewNow
        )
    }

    /**
     * Sets the primary, secondary and reject labels together, so the card gets all three actions
     * at once.
     */
    internal val lambda_3: @Composable () -> Unit = {
        PpbOrderCard(
            previewModel.copy(
                primaryActionLabel = "E gata",
                secondaryActionLabel = "Trimite la livrare",
                rejectActionLabel = "Respinge"
            ),
            now = previewNow
        )
    }

    internal val lambda_4: @Composable () -> Unit = {
        PpbOrderCard(barPreviewModel, now = previewNow)
    }

    internal val lambda_5: @Composable () -> Unit = {
        PpbOrderCard(
            previewModel.copy(
                primaryActionLabel = "Acceptă",
                rejectActionLabel = "Respinge",
                isNew = true
            ),
            now = previewNow
        )
    }
}
