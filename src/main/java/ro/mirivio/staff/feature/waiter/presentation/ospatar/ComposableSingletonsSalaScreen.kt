package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable
import java.time.Instant
import ro.mirivio.staff.feature.waiter.domain.model.WaiterArea

/**
 * Sample floor view over two areas on different floors.
 */
internal object ComposableSingletonsSalaScreen {
    /**
     * A fixed now keeps the elapsed times stable: S-04 was opened 1 minute earlier, S-02 9 minutes
     * earlier, and S-06 was reserved 2 minutes earlier. salaQueue is given the same instant as the
     * state.
     */
    internal val lambda1: @Composable () -> Unit = {
        val now = Instant.parse("2026-09-22T19:42:00Z")
        val tables = listOf(
            previewTable("S-04", 2, openedAt = "2026-09-22T19:41:00Z", occupied = true, waiter = "Elena"),
            previewTable("S-02", 1, openedAt = "2026-09-22T19:33:00Z", occupied = true, waiter = "Elena"),
            previewTable("S-06", reservedAt = "2026-09-22T19:40:00Z", occupied = true, waiter = "Elena"),
            previewTable("S-01"), previewTable("S-03"),
            previewTable("S-05", occupied = true, waiter = "Carmen"),
            previewTable("S-07"), previewTable("F1-M", occupied = true, waiter = "Elena"),
            previewTable("SEP1"),
        )
        val mod = SalaMod.TOATE
        val areas = listOf(
            WaiterArea(id = "1", parent_id = null, name = "Salon principal", short_code = "Salon", table_prefix = "SALON", layout_type = "DINING_ROOM", layout_order = 0, floor = 1, location_id = 1),
            WaiterArea(id = "7", parent_id = null, name = "Terasa 1", short_code = "T1", table_prefix = "T1", layout_type = "TERRACE", layout_order = 0, floor = 2, location_id = 1),
        )
        val queue = salaQueue(tables, now)
        val state = SalaUiState(false, areaId = "1", areas = areas, tables = tables, queue = queue, mod = mod, waiterName = "Elena", now = now)
        SalaScreen(state, {}, {}, {}, {}, {}, {})
    }
}
