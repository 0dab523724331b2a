/*
 * Holds three composable lambdas that render PpbTopBar with fixed zone tabs and no-op callbacks.
 * In each one the selected id matches one of the listed tabs. They cover a single tab under Live,
 * three tabs under Offline, and a single tab under None.
 */
package ro.mirivio.staff.core.ui.components

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PpbTopBarKt` {

    internal val lambda_1: @Composable () -> Unit = {
        PpbTopBar(
            listOf(PpbZoneTab("bucatarie", "Bucătărie")),
            "bucatarie",
            {},
            PpbConnection.Live,
            {}
        )
    }

    internal val lambda_2: @Composable () -> Unit = {
        PpbTopBar(
            listOf(
                PpbZoneTab("bucatarie", "Bucătărie"),
                PpbZoneTab("bar", "Bar"),
                PpbZoneTab("livrari", "Livrări")
            ),
            "bucatarie",
            {},
            PpbConnection.Offline,
            {}
        )
    }

    internal val lambda_3: @Composable () -> Unit = {
        PpbTopBar(
            listOf(PpbZoneTab("curier", "Livrări")),
            "curier",
            {},
            PpbConnection.None,
            {}
        )
    }
}
