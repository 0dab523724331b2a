package ro.mirivio.staff.features.pin

import androidx.compose.runtime.Composable

/**
 * Each lambda builds a fixed PinUiState and passes six empty callbacks, so nothing done on screen
 * changes the shown state.
 */
internal object ComposableSingletonsPinLoginScreen {
    /**
     * tenant is a new TenantChoice built with the same id and name as the first list
     * entry.
     */
    val lambda1: @Composable () -> Unit = {
        // Previzualizare: doi tenanți, primul ales, PIN parțial introdus.
        val state = PinUiState(
            tenants = listOf(
                TenantChoice("bistro-alfa", "Bistro Alfa"),
                TenantChoice("bistro-beta", "Bistro Beta"),
            ),
            tenant = TenantChoice("bistro-alfa", "Bistro Alfa"),
            pin = "12",
        )
        PinLoginScreen(
            state,
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * pin is left at its PinUiState default here.
     */
    val lambda2: @Composable () -> Unit = {
        // Previzualizare: un singur tenant ales, cu countdown de 540.
        val state = PinUiState(
            tenants = listOf(TenantChoice("bistro-alfa", "Bistro Alfa")),
            tenant = TenantChoice("bistro-alfa", "Bistro Alfa"),
            lockedSeconds = 540,
        )
        PinLoginScreen(
            state,
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * tenant is omitted, so the PinUiState default applies.
     */
    val lambda3: @Composable () -> Unit = {
        // Previzualizare: doar lista de tenanți, niciunul ales încă.
        val state = PinUiState(
            tenants = listOf(
                TenantChoice("bistro-alfa", "Bistro Alfa"),
                TenantChoice("bistro-beta", "Bistro Beta"),
            ),
        )
        PinLoginScreen(
            state,
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }
}
