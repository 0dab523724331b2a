/*
 * Content of a sticky header: draws the group header labelled with its category.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.StickyHeaderContent(g: CatalogGroup)
{
    AntetGrup(g.category)
}
