package ro.mirivio.staff

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ro.mirivio.staff.core.session.LogoutViewModel
import ro.mirivio.staff.features.account.AccountSheet

/**
 * Account sheet content. The host supplies onDismiss, and logout is wired through logoutViewModel
 * and toLogin.
 */
internal fun AccountSheetLambda(
    logoutViewModel: LogoutViewModel,
    toLogin: () -> Unit,
): @Composable (onDismiss: () -> Unit) -> Unit = { onDismiss ->
    // Logout is rebuilt only when logoutViewModel or toLogin changes.
    val onLogout = remember(logoutViewModel, toLogin) { { logoutViewModel.logout(toLogin) } }
    // onShiftChanged is a no-op; the view model and showsPrinter keep their defaults.
    AccountSheet(onDismiss, onLogout, {})
}
