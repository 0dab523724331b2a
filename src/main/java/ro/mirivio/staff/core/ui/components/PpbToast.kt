package ro.mirivio.staff.core.ui.components

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Short app-wide messages: [show] from anywhere, drawn by the one [Host] on screen. */
object PpbToast {
    private val state = SnackbarHostState()

    /** Replaces the message on screen and suspends until the new one is gone. */
    suspend fun show(message: String) {
        state.currentSnackbarData?.dismiss()
        state.showSnackbar(message)
    }

    @Composable
    fun Host(modifier: Modifier = Modifier) = SnackbarHost(state, modifier)
}
