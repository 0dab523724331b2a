package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.feature.waiter.presentation.TableBillViewModel

/**
 * Leagă nota de sesiunea și masa curentă, apoi leagă notele de plată
 * de aceeași sesiune și le deschide.
 */
suspend fun notaBindEffect(
    viewModel: NotaViewModel,
    sessionId: String,
    tableCode: String,
    bills: TableBillViewModel,
) {
    // The steps run in sequence, so the bills open only after both bind calls return.
    viewModel.bind(sessionId, tableCode)
    bills.bind(sessionId)
    bills.open()
}
