package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable
import ro.mirivio.staff.feature.waiter.domain.model.TableResponsibility
import ro.mirivio.staff.feature.waiter.domain.model.TableStatus
import ro.mirivio.staff.feature.waiter.domain.model.WaiterArea
import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

/**
 * Sample new-table flow, stopped at the people-count step.
 */
internal object ComposableSingletonsMasaNouaScreen {
    /**
     * selectedTable "10" and selectedName "F1-2" match the single table, whose area_id "4" matches
     * the single area. covers is a string, and its 4 fits the table's 6 seats.
     */
    internal val lambda1: @Composable () -> Unit = {
        val state = MasaNouaUiState(step = PasMasaNoua.PERSOANE, covers = "4", selectedTable = "10", selectedName = "F1-2")
        val areas = listOf(WaiterArea(id = "4", parent_id = null, name = "Foișor 1", short_code = "F1", table_prefix = "F1", layout_type = "GAZEBO", layout_order = 0, floor = 1, location_id = 1))
        val tables = listOf(WaiterTable(id = "10", area_id = "4", name = "F1-2", short_code = "F1-2", seats = 6, floor = 2, status = TableStatus.FREE, active_session_id = null, paid_unpaid = false, orange_alert = false, location_id = 1, online = true, paying_off = true, responsibility = TableResponsibility.UNASSIGNED, waiter_id = null))
        MasaNouaScreen(state, areas, tables, {}, {}, { _, _ -> }, {}, {}, {}, {}, {})
    }
}
