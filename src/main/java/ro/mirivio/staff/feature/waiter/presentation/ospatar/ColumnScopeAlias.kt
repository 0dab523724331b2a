/*
 * Declares an empty singleton object with no members or state.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

object ColumnScopeAlias
