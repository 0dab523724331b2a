package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Content of the mesaj sheet: sends the text through the view model, which closes
// the sheet from its callback.
internal class MesajSheetContent(
    private val viewModel: MasaViewModel,
    private val mesajState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The sheet closes only when the view model invokes this callback. onDismiss closes it
        // directly.
        val onSend: (String) -> Unit =
            remember(viewModel) { { text -> viewModel.message(text) { mesajState.value = false } } }
        MesajSheet(onSend = onSend, onDismiss = remember { { mesajState.value = false } })
    }
}
