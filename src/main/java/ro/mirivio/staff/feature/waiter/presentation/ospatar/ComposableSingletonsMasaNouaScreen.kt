/*
 * Renders MasaNouaScreen at the PERSOANE step with one area, one table and the keypad text already
 * filled in. The areas and tables are passed alongside the state rather than inside it. All eight
 * callbacks do nothing, and one of them takes two arguments.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable
import ro.mirivio.staff.feature.waiter.domain.model.TableResponsibility
import ro.mirivio.staff.feature.waiter.domain.model.TableStatus
import ro.mirivio.staff.feature.waiter.domain.model.WaiterArea
import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

/**
 * The single table is built free, unoccupied, visible, openable and unassigned, with a null
 * session and a null responsible.
 */
internal object ComposableSingletonsMasaNouaScreen {
    /**
     * masaId "10" and masaCod "F1-2" match the single table, whose areaId "4" matches
     * the single area. The typed 4 fits the table's 6 seats.
     */
    internal val lambda1: @Composable () -> Unit = {
        val state = MasaNouaUiState(pas = PasMasaNoua.PERSOANE, zonaId = "4", masaId = "10", masaCod = "F1-2", tastaturaText = "4")
        val areas = listOf(WaiterArea(id = "4", parentId = null, name = "Foișor 1", shortName = "F1", code = "F1", type = "GAZEBO", depth = 1, displayOrder = 0, version = 1))
        val tables = listOf(WaiterTable(id = "10", areaId = "4", code = "F1-2", name = "F1-2", capacity = 6, displayOrder = 2, status = TableStatus.FREE, sessionId = null, occupied = false, canResume = false, version = 1, visible = true, canOpen = true, responsibility = TableResponsibility.UNASSIGNED, responsible = null))
        MasaNouaScreen(state, areas, tables, {}, {}, { _, _ -> }, {}, {}, {}, {}, {})
    }
}
