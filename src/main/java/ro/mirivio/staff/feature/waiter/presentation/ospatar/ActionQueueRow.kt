/*
 * Draws one tappable action-queue row for the item at a given position in items. The item's kind
 * picks the background tone, and a tap passes its tableId to onTable. The table code, text and
 * waited minutes sit side by side, with the text taking the width that is left.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarOnInk
import ro.mirivio.staff.core.ui.ospatar.relativeMinutes
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTypography

class ActionQueueRow(
    private val items: List<SalaActionRow>,
    private val onTable: (String) -> Unit,
    private val type: PpbTypography) {
    @Composable
    operator fun invoke(
        p0: LazyItemScope,
        p1: Int,
    ) {
        // Throws IndexOutOfBoundsException if the position is outside items. The LazyItemScope
        // argument is not used.
        val item = (items).get((p1))
        // Picks the tone by kind; for example, a BILL item takes OspatarTones.bill. Only its
        // border colour is used below.
        val ready = when ((item).kind) {
            SalaActionKind.READY -> OspatarTones.ready
            SalaActionKind.BILL -> OspatarTones.bill
            SalaActionKind.REJECTED -> OspatarTones.rejected
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ready.border, shape = ospatarCardShape())
                .clickable(onClick = { (onTable)((item).tableId) })
                .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
            horizontalArrangement = Arrangement.spacedBy(space = PpbSpacing.md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = (item).tableCode,
                color = ospatarOnInk(),
                style = (type).tableCode,
            )
            Text(
                text = (item).text,
                modifier = Modifier
                    .weight(weight = 1f),
                color = ospatarOnInk(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = (type).bodyM,
            )
            Text(
                text = relativeMinutes((item).waitedMinutes),
                color = ospatarOnInk(),
                style = (type).meta,
            )
        }
    }
}
