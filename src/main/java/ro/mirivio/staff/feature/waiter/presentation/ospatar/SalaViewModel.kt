package ro.mirivio.staff.feature.waiter.presentation.ospatar

import kotlin.comparisons.compareBy
import ro.mirivio.staff.feature.waiter.domain.model.WaiterArea
import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

/**
 * Mesele vizibile pe hartă. Doar MELE și TOATE.
 * "Toate" = toate mesele, filtrate pe zonă (null = toate zonele).
 */
internal fun visibleTables(state: SalaUiState): List<WaiterTable> {
    return state.tables
        .filter { table ->
            when (state.mod) {
                // Mesele mele: ocupate + aparțin mie.
                SalaMod.MELE -> table.occupied && isMine(table, state.myId, state.myName)
                // Toate: toate mesele, filtrate pe zonă. Mesele
                // rezervate/ocupate rămân vizibile.
                SalaMod.TOATE -> state.areaFilter == null || table.areaId == state.areaFilter
            }
        }
        .sortedWith(ordineaMeselor(state.areas))
}

/** Ordinea meselor: după ordinea zonei, apoi id-ul zonei,
 * ordinea mesei și codul ei. */
fun ordineaMeselor(areas: List<WaiterArea>): Comparator<WaiterTable> {
    // If an area id repeats, the last entry's display order wins.
    val ordineZona = areas.associate { it.id to it.displayOrder }
    // Areas absent from the list sort last. Numeric area ids then order as numbers, so "9" comes
    // before "10", and non-numeric ids come after them.
    return compareBy<WaiterTable>(
        { ordineZona[it.areaId] ?: Int.MAX_VALUE },
        { it.areaId.toLongOrNull() ?: Long.MAX_VALUE },
        { it.displayOrder },
        { it.code },
    )
}
