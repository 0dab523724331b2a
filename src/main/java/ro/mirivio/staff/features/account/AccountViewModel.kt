package ro.mirivio.staff.features.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ro.mirivio.staff.core.gateway.SessionGateway
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.domain.model.MembershipStatus
import ro.mirivio.staff.feature.waiter.domain.model.WaiterMembership
import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository
import ro.mirivio.staff.feature.waiter.presentation.WaiterMessages
import ro.mirivio.staff.feature.waiter.presentation.roleLabel
import ro.mirivio.staff.feature.waiter.presentation.toUi

/**
 * Account surface — identity (`bootstrap()`) and the waiter shift-membership actions.
 */
@HiltViewModel
class AccountViewModel @Inject constructor(
    private val repo: WaiterRepository,
    private val session: SessionGateway,
) : ViewModel() {
    private val state = MutableStateFlow(AccountUiState())
    val ui: StateFlow<AccountUiState> = state

    fun load() {
        state.value = state.value.copy(loading = true, message = null, error = null)
        viewModelScope.launch {
            // Identity and the shift catalogue load in parallel — the active shift's NAME is
            // resolved from the catalogue.
            val identityDeferred = async { session.bootstrap() }
            val catalogueDeferred = async { repo.bootstrap() }
            // Both loads are awaited before either result is used.
            val identity = identityDeferred.await()
            val catalogue = catalogueDeferred.await()

            var account = when (identity) {
                is StaffResult.Success -> {
                    val b = identity.value
                    AccountUiState(
                        loading = false,
                        userName = b.user.name,
                        userEmail = b.user.email,
                        roleLabels = b.roles.map { it.roleLabel() },
                        restaurantName = b.restaurant.name,
                    )
                }
                else -> {
                    // Without the identity there is nothing to show — surface the error instead.
                    state.value = AccountUiState(loading = false, error = WaiterMessages.forResult(identity))
                    // A failed identity replaces the whole state and discards the catalogue
                    // result, so no membership is set and the membership actions return without
                    // doing anything.
                    return@launch
                }
            }
            // If the catalogue fails, membership and shiftTitle stay unset even though the
            // identity is shown.
            if (catalogue is StaffResult.Success) {
                val active = catalogue.value.activeMembership?.toUi()
                // Stays null when no membership is active or no shift in the catalogue has its
                // shiftId.
                val name = active?.let { a -> catalogue.value.shifts.firstOrNull { it.id == a.shiftId }?.name }
                account = account.copy(membership = active, shiftTitle = name)
            }
            // This replaces the loaded fields; busy and the previous summary are kept, and the
            // summary is refreshed when loadSummary returns.
            state.value = account.copy(busy = state.value.busy, summary = state.value.summary)
            loadSummary()
        }
    }

    fun dismissMessage() {
        state.value = state.value.copy(message = null, error = null)
    }

    /** Loads the shift summary; a failure leaves the previous summary in place. */
    private fun loadSummary() {
        viewModelScope.launch {
            when (val r = repo.shiftSummary()) {
                is StaffResult.Success -> state.value = state.value.copy(summary = r.value)
                else -> Unit // non-critical surface — leave the sheet empty rather than erroring
            }
        }
    }

    // ---- Membership -----------------------------------------------------------------------

    fun enterShift(onChanged: () -> Unit) {
        val m = state.value.membership ?: return
        // A new random id is generated on every call, so two enterShift calls never share one.
        act(onChanged) { repo.join(m.shiftId, m.operationalRole, UUID.randomUUID().toString()) }
    }

    fun startBreak(onChanged: () -> Unit) =
        membershipAction(onChanged) { repo.breakShift(it) }

    fun resume(onChanged: () -> Unit) =
        membershipAction(onChanged) { repo.resume(it) }

    fun leave(onChanged: () -> Unit) =
        membershipAction(onChanged) { repo.leave(it) }

    private fun membershipAction(
        onChanged: () -> Unit,
        call: suspend (String) -> StaffResult<WaiterMembership>,
    ) {
        // Without a membership, nothing is sent and onChanged is not called.
        val membership = state.value.membership ?: return
        act(onChanged) { call(membership.id) }
    }

    /** Runs one membership mutation at a time; on success refreshes the summary and calls [onChanged]. */
    private fun act(onChanged: () -> Unit, call: suspend () -> StaffResult<WaiterMembership>) {
        // Only one membership mutation runs at a time: a call made while busy is dropped, not
        // queued. busy is set before launching, so a second tap sees it at once.
        if (state.value.busy) return
        state.value = state.value.copy(busy = true, message = null, error = null)
        viewModelScope.launch {
            when (val r = call()) {
                is StaffResult.Success -> {
                    state.value = state.value.copy(
                        membership = r.value.toUi(),
                        busy = false,
                        message = "Starea turei a fost actualizată.",
                    )
                    // Refresh the summary for the new shift state.
                    loadSummary()
                    // Called only on success, after membership and notice are already in the
                    // state.
                    onChanged()
                }
                else -> state.value = state.value.copy(busy = false, error = WaiterMessages.forResult(r))
            }
        }
    }
}

/** The shift actions offered for this membership status. */
internal fun MembershipStatus.accountActions(): List<AccountShiftAction> = when (this) {
    // LEAVE is offered both on duty and on break; every other status offers no actions.
    MembershipStatus.ASSIGNED -> listOf(AccountShiftAction.ENTER)
    MembershipStatus.ON_DUTY -> listOf(AccountShiftAction.BREAK, AccountShiftAction.LEAVE)
    MembershipStatus.ON_BREAK -> listOf(AccountShiftAction.RESUME, AccountShiftAction.LEAVE)
    else -> emptyList()
}
