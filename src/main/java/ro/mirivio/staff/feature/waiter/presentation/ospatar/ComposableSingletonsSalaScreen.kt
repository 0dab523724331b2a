/*
 * Renders SalaScreen with nine sample tables, two areas, a queue built by salaQueue and six
 * callbacks that do nothing. The same fixed now goes to salaQueue and into the state, so both work
 * from one clock.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable
import java.time.Instant
import ro.mirivio.staff.feature.waiter.domain.model.WaiterArea

internal object ComposableSingletonsSalaScreen {
    /**
     * Three tables have a last order one, nine and two minutes before now, and the rest have none.
     * Five tables are occupied: four by the name given as myName and one by another. areaFilter
     * "1" matches the first area's id.
     */
    internal val lambda1: @Composable () -> Unit = {
        val now = Instant.parse("2026-09-22T19:42:00Z")
        val tables = listOf(
            previewTable("S-04", 2, lastOrderAt = "2026-09-22T19:41:00Z", occupied = true, openedBy = "Elena"),
            previewTable("S-02", 1, lastOrderAt = "2026-09-22T19:33:00Z", occupied = true, openedBy = "Elena"),
            previewTable("S-06", lastOrderAt = "2026-09-22T19:40:00Z", occupied = true, openedBy = "Elena"),
            previewTable("S-01"), previewTable("S-03"),
            previewTable("S-05", occupied = true, openedBy = "Carmen"),
            previewTable("S-07"), previewTable("F1-M", occupied = true, openedBy = "Elena"),
            previewTable("SEP1"),
        )
        val mod = SalaMod.TOATE
        val areas = listOf(
            WaiterArea(id = "1", parentId = null, name = "Salon principal", shortName = "Salon", code = "SALON", type = "DINING_ROOM", depth = 1, displayOrder = 0, version = 1),
            WaiterArea(id = "7", parentId = null, name = "Terasa 1", shortName = "T1", code = "T1", type = "TERRACE", depth = 2, displayOrder = 0, version = 1),
        )
        val queue = salaQueue(tables, now)
        val state = SalaUiState(false, areaFilter = "1", areas = areas, tables = tables, queue = queue, mod = mod, myName = "Elena", now = now)
        SalaScreen(state, {}, {}, {}, {}, {}, {})
    }
}
