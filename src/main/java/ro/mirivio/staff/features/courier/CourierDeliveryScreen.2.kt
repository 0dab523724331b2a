package ro.mirivio.staff.features.courier

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableState

// Readers and writers for the screen's dialog flags.
private fun isActionsMenuOpen(state: MutableState<Boolean>): Boolean = state.value

private fun setActionsMenuOpen(state: MutableState<Boolean>, open: Boolean) {
    state.value = open
}

private fun isOtherProblemOpen(state: MutableState<Boolean>): Boolean = state.value

private fun setOtherProblemOpen(state: MutableState<Boolean>, open: Boolean) {
    state.value = open
}

private fun isSecondaryDialogOpen(state: MutableState<Boolean>): Boolean = state.value

private fun setSecondaryDialogOpen(state: MutableState<Boolean>, open: Boolean) {
    state.value = open
}

private fun isConfirmDialogOpen(state: MutableState<Boolean>): Boolean = state.value

private fun setConfirmDialogOpen(state: MutableState<Boolean>, open: Boolean) {
    state.value = open
}

// Failures to start the dialer (e.g. no handling activity) are ignored.
private fun ColumnScope.dialCustomer(context: Context, ui: CourierCockpitUi) {
    runCatching {
        // ACTION_DIAL only fills in the number in the dialer and places no call.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ui.phone)))
    }
}

// Failures to start the navigation app are ignored.
private fun ColumnScope.openNavigation(context: Context, ui: CourierCockpitUi) {
    runCatching {
        context.startActivity(Intent(Intent.ACTION_VIEW, navigationUri(ui)))
    }
}

private fun selectOrder(onSelect: (String) -> Unit, ui: CourierCockpitUi) {
    onSelect(ui.publicId)
}

private fun selectOrderFromMenu(onSelect: (String) -> Unit, ui: CourierCockpitUi, menuState: MutableState<Boolean>) {
    // The menu closes before the selection is passed on, so it is closed even if onSelect throws.
    setActionsMenuOpen(menuState, false)
    onSelect(ui.publicId)
}

// "other" opens a free-text dialog; any other kind is reported right away.
private fun onProblemKind(
    model: CourierDeliveryViewModel,
    menuState: MutableState<Boolean>,
    otherState: MutableState<Boolean>,
    kind: String,
) {
    // The menu closes on both branches, so it never stays open behind the free-text dialog or
    // after a problem is reported.
    setActionsMenuOpen(menuState, false)
    if (kind == "other") {
        setOtherProblemOpen(otherState, true)
    } else {
        model.advance("problem", kind)
    }
}

private fun confirm(onConfirm: () -> Unit, confirmState: MutableState<Boolean>) {
    // Closing first means the dialog is dismissed even if onConfirm throws.
    setConfirmDialogOpen(confirmState, false)
    onConfirm()
}
