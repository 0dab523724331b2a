/*
 * Packages the nota plata screen's arguments as a (Composer, Int) -> Unit value. Its invoke calls
 * renderNotaPlataScreen with every captured field in declaration order, followed by the composer
 * and flags that the caller supplies.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composer

// Hands the captured screen arguments, with the composer and its flags, to the screen's restart function.
class NotaPlataScreenLambda5(
    val state: NotaUiState,
    val onSelect: (String?) -> Unit,
    val onClear: () -> Unit,
    val onAssign: (String, String) -> Unit,
    val onAssignAll: (String, String) -> Unit,
    val onNote: (String) -> Unit,
    val onRemove: (String) -> Unit,
    val onAddPerson: () -> Unit,
    val onStart: () -> Unit,
    val onEnd: () -> Unit,
    val paid: Boolean,
    val onToggle: () -> Unit,
    val onCancel: () -> Unit,
    val onChoose: (String?) -> Unit,
    val onBack: () -> Unit,
    val changed: Int,
    val changed1: Int,
    val defaultMask: Int,
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, flags: Int) {
    // Arguments are positional, and several pairs share a type (onAssign and onAssignAll, onSelect
    // and onChoose), so a swapped pair still compiles; changed, changed1 and defaultMask are
    // passed on exactly as captured.
    renderNotaPlataScreen(
      state,
      onSelect,
      onClear,
      onAssign,
      onAssignAll,
      onNote,
      onRemove,
      onAddPerson,
      onStart,
      onEnd,
      paid,
      onToggle,
      onCancel,
      onChoose,
      onBack,
      changed,
      changed1,
      defaultMask,
      composer,
      flags,
    )
  }
}
