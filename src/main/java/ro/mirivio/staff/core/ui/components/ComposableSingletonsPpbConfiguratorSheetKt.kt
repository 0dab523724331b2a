/*
 * Holds three composable lambdas that render PpbProductNote with an empty, a long and a short note
 * text, each with a no-op callback.
 */
package ro.mirivio.staff.core.ui.components

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PpbConfiguratorSheetKt` {

    internal val lambda_1: @Composable () -> Unit = {
        PpbProductNote("", {})
    }

    internal val lambda_2: @Composable () -> Unit = {
        PpbProductNote(
            "fără ceapă, fără sare, bine făcută, tăiată în opt, adusă odată cu restul mesei",
            {}
        )
    }

    internal val lambda_3: @Composable () -> Unit = {
        PpbProductNote("fără ceapă", {})
    }
}
