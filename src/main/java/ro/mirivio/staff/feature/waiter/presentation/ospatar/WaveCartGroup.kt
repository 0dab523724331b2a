package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.feature.waiter.domain.model.TableDraftLine

/** Un grup de afișare din coșul comenzii curente, pe destinație. */
data class WaveCartGroup(
    val destination: WaveDestination,
    val lines: List<TableDraftLine>,
)
