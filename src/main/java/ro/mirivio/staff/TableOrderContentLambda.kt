package ro.mirivio.staff

import androidx.compose.runtime.Composable

import ro.mirivio.staff.feature.waiter.presentation.TableBillViewModel
import ro.mirivio.staff.feature.waiter.presentation.TableOrderContent

/**
 * The order content of an open table session, sharing the session screen's bill view model.
 */
internal fun TableOrderContentLambda(
    billViewModel: TableBillViewModel,
): @Composable (sessionId: String) -> Unit = { sessionId ->
    TableOrderContent(sessionId = sessionId, billViewModel = billViewModel)
}
