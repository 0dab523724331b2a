package ro.mirivio.staff

import androidx.compose.runtime.Composable

import ro.mirivio.staff.feature.waiter.presentation.TableBillViewModel
import ro.mirivio.staff.feature.waiter.presentation.TableOrderContent

/** The order content of an open table session; the bill view model is the one the session header shares. */
internal class TableOrderContentLambda(
    private val billViewModel: TableBillViewModel,
) : @Composable (String) -> Unit {
    @Composable
    override fun invoke(sessionId: String) {
        TableOrderContent(sessionId, billViewModel = billViewModel)
    }
}
