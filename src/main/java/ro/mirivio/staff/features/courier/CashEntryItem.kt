package ro.mirivio.staff.features.courier

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ro.mirivio.staff.core.network.CashSessionDto

/** Un rând din registru + un hairline după el (cu excepția ultimului). */
@Composable
private fun LazyItemScope.CashEntryItem(session: CashSessionDto, index: Int) {
    CashEntryRow(session.entries[index])
    // The hairline goes between rows only, so none follows the last entry.
    if (index < session.entries.lastIndex) CashHairline()
}
