/*
 * Shows a PIN login screen driven by PinLoginViewModel, or the plain LoginScreen once the user
 * picks email login. Keypad and tenant actions go to the view model, and its navigation target is
 * handed to onLoggedIn.
 */
package ro.mirivio.staff.features.pin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ro.mirivio.staff.features.login.LoginScreen

@Composable
fun LoginEntryRoute(onLoggedIn: (String) -> Unit) {
    // fallback: ecranul de autentificare clasic, deschis prin onUseEmail
    var showLogin by remember { mutableStateOf(false) }
    // The early return skips creating the PIN view model, so after the switch only LoginScreen is
    // composed.
    if (showLogin) {
        LoginScreen(onLoggedIn = onLoggedIn)
        return
    }

    val viewModel: PinLoginViewModel = hiltViewModel()
    val uiState by viewModel.ui.collectAsStateWithLifecycle()
    val goTo = uiState.goTo

    // când VM-ul anunţă „mergi la", navigăm o singură dată
    LaunchedEffect(goTo) {
        // A null target means there is nowhere to go yet, so the effect does nothing.
        val target = uiState.goTo ?: return@LaunchedEffect
        // The view model is told about the navigation before onLoggedIn runs.
        viewModel.onNavigated()
        onLoggedIn(target)
    }

    PinLoginScreen(
        uiState,
        onDigit = remember(viewModel) { viewModel::digit },
        onBackspace = remember(viewModel) { viewModel::backspace },
        onChooseTenant = remember(viewModel) { viewModel::chooseTenant },
        onChangeTenant = remember(viewModel) { viewModel::clearTenant },
        onLockExpired = remember(viewModel) { viewModel::lockExpired },
        onEmailLogin = { showLogin = true },
    )
}
