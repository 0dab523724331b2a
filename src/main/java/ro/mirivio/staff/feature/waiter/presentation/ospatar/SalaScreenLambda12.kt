/*
 * Holds the UI state, the callbacks and three mask integers. When invoked with a Composer and an
 * int, it passes all of them unchanged to salaScreenRestart.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composer

class SalaScreenLambda12(
    val state: SalaUiState,
    val onSelect: (String) -> Unit,
    val onChange: (List<OrderItem>) -> Unit,
    val onOther: (String?) -> Unit,
    val onClick0: () -> Unit,
    val onClick1: () -> Unit,
    val onClick2: () -> Unit,
    val onClick3: () -> Unit,
    val onClick4: () -> Unit,
    val onClick5: () -> Unit,
    val onClick6: () -> Unit,
    val mask: Int,
    val mask1: Int,
    val mask2: Int) : (Composer?, Int) -> Unit {
    override fun invoke(p0: Composer?, p1: Int) {
        // The argument order must match salaScreenRestart's parameters, and the Composer and int
        // from invoke go last.
        salaScreenRestart((state), (onSelect), (onChange), (onOther),
            (onClick0), (onClick1), (onClick2), (onClick3), (onClick4), (onClick5), (onClick6), (mask),
            (mask1), (mask2), (p0), (p1))
    }
}
