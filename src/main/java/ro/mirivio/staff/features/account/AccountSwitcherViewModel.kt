package ro.mirivio.staff.features.account

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ro.mirivio.staff.core.auth.AccountStore
import ro.mirivio.staff.core.session.AccountSwitch

/** Lists every tenant the user is signed into and lets them make one active. */
class AccountSwitcherViewModel @Inject constructor(
    private val accounts: AccountStore,
    private val switch: AccountSwitch,
) : ViewModel() {

    data class Row(val id: String, val name: String, val active: Boolean)

    fun rows(): List<Row> {
        val active = accounts.active?.id
        /**
         * Falls back to baseUrl when restaurantName is null; with no active account, every row has
         * active false.
         */
        return accounts.accounts.map { Row(it.id, it.restaurantName ?: it.baseUrl, it.id == active) }
    }

    /** Makes the account with the given id the active one. */
    fun switchTo(id: String) {
        switch.switchTo(id)
    }
}
