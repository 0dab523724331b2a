/*
 * Forwards all sixteen arguments, unchanged and in the same order, to ospatarRoutesBody5 and
 * returns whatever that call returns, so its result type follows ospatarRoutesBody5.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable
import ro.mirivio.staff.feature.waiter.domain.model.TableDraftLine

/**
 * changed, changed1 and defaults are not read here; every argument goes through by position, so
 * reordering these parameters would shift values into the wrong slots.
 */
@Composable
private fun OspatarRoutesLambda5(
    title: String,
    amount: Long,
    subtitle: String,
    enabled: Boolean,
    onQuadAction: (String, String, Int, () -> Unit) -> Unit,
    onPairAction: (String, String) -> Unit,
    onValueAction: (Int) -> Unit,
    onClick: () -> Unit,
    note: String,
    onTextChange: (String) -> Unit,
    onLineChange: (TableDraftLine, Int) -> Unit,
    onSelect: (String) -> Unit,
    onQuadSelect: (String, String, Int, () -> Unit) -> Unit,
    changed: Int,
    changed1: Int,
    defaults: Int,
) = ospatarRoutesBody5(
    title,
    amount,
    subtitle,
    enabled,
    onQuadAction,
    onPairAction,
    onValueAction,
    onClick,
    note,
    onTextChange,
    onLineChange,
    onSelect,
    onQuadSelect,
    changed,
    changed1,
    defaults,
)
