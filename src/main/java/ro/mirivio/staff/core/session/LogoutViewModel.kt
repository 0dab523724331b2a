package ro.mirivio.staff.core.session

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Logout-ul din UI.
 */
class LogoutViewModel @Inject constructor(
    private val logout: SessionLogout,
) : ViewModel() {

    /**
     * Apelantul primește [onDone] abia după curățare completă — navigarea o face el.
     */
    fun logout(onDone: () -> Unit) {
        viewModelScope.launch {
            logout.execute()
            // Runs only after execute() returns normally. If execute() throws, onDone is never
            // called.
            onDone()
        }
    }
}
