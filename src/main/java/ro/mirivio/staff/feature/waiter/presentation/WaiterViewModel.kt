/*
 * Drives the waiter screen as one state exposed through ui: it starts in Loading, fetches
 * bootstrap data (locations, shifts, active membership) and then moves to Ready or Error. In
 * Ready, choosing a location loads its shifts and then the floor, while joining a shift and the
 * break, resume and leave actions patch the bootstrap in place. Most coroutines re-read the state
 * after their suspending call and drop their update if it is no longer Ready. Failed bootstrap or
 * shift loads instead replace the whole state with Error. Opening a table sets openingTableId,
 * saves the session through LastRoute and raises navigateToSession, which stays set until
 * onSessionNavigated clears it.
 */
package ro.mirivio.staff.feature.waiter.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ro.mirivio.staff.core.gateway.PushGateway
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.session.LastRoute
import ro.mirivio.staff.feature.waiter.domain.model.MembershipStatus
import ro.mirivio.staff.feature.waiter.domain.model.ShiftJoinMode
import ro.mirivio.staff.feature.waiter.domain.model.WaiterMembership
import ro.mirivio.staff.feature.waiter.domain.repository.TableSessionRepository
import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository

/**
 * The repositories supply bootstrap, shift, floor and membership calls, sessions opens tables, and
 * lastRoute remembers an open table so it can be resumed.
 */
class WaiterViewModel @Inject constructor(
    private val repo: WaiterRepository,
    private val sessions: TableSessionRepository,
    private val push: PushGateway,
    private val lastRoute: LastRoute,
) : ViewModel() {

    /**
     * Every public action reads this, and all but loadBootstrap do nothing unless it holds Ready.
     */
    private val state = MutableStateFlow<WaiterState>(WaiterState.Loading)
    val ui: StateFlow<WaiterState> = state
    /**
     * Becomes true on the first successful floor load, so a remembered table is offered at most
     * once per ViewModel instance.
     */
    private var resumeAttempted = false

    init { loadBootstrap() }

    fun loadBootstrap() {
        // Resets to Loading even from Ready, discarding selections, messages and any floor.
        state.value = WaiterState.Loading
        viewModelScope.launch {
            when (val result = repo.bootstrap()) {
                is StaffResult.Success -> ready(result.value.toUi())
                else -> fail(result)
            }
        }
    }

    fun selectLocation(id: String) {
        // The id is applied at once so the picker reflects it before the shifts arrive, and any
        // old message is cleared.
        val current = state.value as? WaiterState.Ready ?: return
        state.value = current.copy(selectedLocationId = id, message = null)
        viewModelScope.launch {
            when (val result = repo.shifts(id)) {
                is StaffResult.Success -> {
                    // Re-read after the await so changes made meanwhile survive; this id is
                    // written again, so when two selections overlap, the one whose shifts arrive
                    // last wins.
                    val latest = state.value as? WaiterState.Ready ?: return@launch
                    state.value = latest.copy(
                        selectedLocationId = id,
                        bootstrap = latest.bootstrap.copy(shifts = result.value.map { it.toUi(latest.bootstrap.locations.firstOrNull { l -> l.id == id }?.joinMode ?: ShiftJoinMode.PREASSIGNED) }),
                    )
                    // The floor loads only after the shifts arrive; a failed shift load skips it
                    // and turns the screen into Error.
                    loadFloor(id)
                }
                else -> fail(result)
            }
        }
    }

    /**
     * Defaults to the selected location id, or an empty string when none is selected; failures
     * here are shown as a message.
     */
    fun loadFloor(id: String = selectedLocation()) {
        fetchFloor(id, restartPolling = true)
    }

    /** Refreshes the floor without reporting errors; skipped while a table is being opened. */
    fun refreshFloorSilently() {
        fetchFloor(selectedLocation(), restartPolling = false)
    }

    /**
     * Shared by loadFloor and refreshFloorSilently: restartPolling true reports failures and runs
     * even while a table is opening, while false keeps the current message and backs off during an
     * open.
     */
    private fun fetchFloor(locationId: String, restartPolling: Boolean) {
        val current = state.value as? WaiterState.Ready ?: return
        // Only silent refreshes yield to an in-flight openTable; explicit loads still run.
        if (!restartPolling && current.openingTableId != null) return
        viewModelScope.launch {
            val result = repo.floor(locationId)
            val latest = state.value as? WaiterState.Ready ?: return@launch
            when (result) {
                is StaffResult.Success -> {
                    val floor = result.value.toUi()
                    // Preserve the current area across refreshes while the new floor still has it.
                    // Don't jump to the first area when none is selected.
                    val validAreas = floor.tables?.map { it.areaId }
                    var next = latest.copy(
                        floor = floor,
                        selectedLocationId = locationId,
                        selectedAreaId = preserveArea(validAreas, latest.selectedAreaId),
                    )
                    // Resume is checked against the freshly loaded tables before the state is
                    // published.
                    next = maybeResume(next)
                    state.value = next
                }
                else -> {
                    // On failure the last floor is kept but flagged stale; with no earlier floor
                    // it stays null.
                    val message = if (restartPolling) messageFor(result) else latest.message
                    state.value = latest.copy(
                        floor = latest.floor?.copy(isStale = true),
                        message = message,
                    )
                }
            }
        }
    }

    fun join(shift: AvailableShiftUiModel, role: String) {
        val current = state.value as? WaiterState.Ready ?: return
        viewModelScope.launch {
            // A fresh random UUID is generated for each call and sent along with the shift id and
            // role.
            when (val result = repo.join(shift.id, role, UUID.randomUUID().toString())) {
                is StaffResult.Success -> {
                    val membership = result.value.toUi()
                    val latest = state.value as? WaiterState.Ready ?: return@launch
                    state.value = latest.copy(
                        bootstrap = latest.bootstrap.copy(
                            shifts = latest.bootstrap.shifts.map {
                                // Only the joined shift changes. Its status comes from the
                                // returned membership.
                                if (it.id == shift.id) it.copy(membershipStatus = membership.status) else it
                            },
                            activeMembership = membership,
                        ),
                        message = "Ai intrat în tură.",
                    )
                    // shiftLocation returns the selected location id in both its branches, so this
                    // reloads the floor already shown.
                    loadFloor(shiftLocation(shift.id, latest))
                }
                else -> (state.value as? WaiterState.Ready)?.let { state.value = it.copy(message = messageFor(result)) }
            }
        }
    }

    /**
     * These three differ only in the repository call; membershipAction supplies the active
     * membership id and does nothing when there is none.
     */
    fun startBreak() = membershipAction { repo.breakShift(it) }
    fun resume() = membershipAction { repo.resume(it) }
    fun leave() = membershipAction { repo.leave(it) }

    fun selectArea(id: String?) {
        val current = state.value as? WaiterState.Ready ?: return
        state.value = current.copy(selectedAreaId = id)
    }

    /**
     * Navigates straight to the table's session screen without a server call, behind the same
     * guards as openTable except the numeric id check.
     */
    fun visitTable(table: TableTileUiModel) {
        val current = state.value as? WaiterState.Ready ?: return
        if (current.openingTableId != null) return
        val floor = current.floor ?: return
        if (current.bootstrap.activeMembership?.status == MembershipStatus.ON_BREAK) {
            state.value = current.copy(message = "Ești în pauză. Reia activitatea înainte să deschizi mese.")
            return
        }
        // Disabled tables are ignored without a message, unlike the break case above.
        if (!table.isEnabled) return

        state.value = current.copy(
            message = null,
            navigateToSession = TableSessionNav(
                tableId = table.id,
                assignmentVersion = floor.assignmentVersion,
            ),
        )
    }

    /**
     * Creates or resumes the table session on the server before navigating; openingTableId marks
     * the call in flight, blocking further opens and visits and pausing silent refreshes until the
     * result arrives.
     */
    fun openTable(table: TableTileUiModel) {
        val current = state.value as? WaiterState.Ready ?: return
        if (current.openingTableId != null) return
        val floor = current.floor ?: return
        if (current.bootstrap.activeMembership?.status == MembershipStatus.ON_BREAK) {
            state.value = current.copy(message = "Ești în pauză. Reia activitatea înainte să deschizi mese.")
            return
        }
        if (!table.isEnabled) return
        // The server call needs a numeric table id, so a non-numeric id makes the tap do nothing.
        val restaurantTableId = table.id.toLongOrNull() ?: return

        state.value = current.copy(message = null, openingTableId = table.id)
        viewModelScope.launch {
            // Sends the assignment version of the floor captured before launch, so a floor reload
            // during the call does not change what is sent.
            val result = sessions.openOrResume(
                restaurantTableId,
                floor.assignmentVersion,
                UUID.randomUUID().toString(),
            )
            val after = state.value as? WaiterState.Ready ?: return@launch
            when (result) {
                is StaffResult.Success -> {
                    // Saved before navigating, so maybeResume can later offer this table and
                    // session again until onLeftSession forgets it.
                    lastRoute.saveOpenTable(
                        tableId = table.id,
                        sessionId = result.value.id,
                        nowMillis = System.currentTimeMillis(),
                    )
                    state.value = after.copy(
                        openingTableId = null,
                        navigateToSession = TableSessionNav(
                            tableId = table.id,
                            assignmentVersion = floor.assignmentVersion,
                        ),
                    )
                }
                else -> {
                    state.value = after.copy(
                        message = sessionMessageFor(result),
                        openingTableId = null,
                    )
                    // A stale assignment version means the floor is out of date; reloading fetches
                    // a fresh version for the next attempt, and as an explicit load it reports its
                    // own errors.
                    if (result is StaffResult.Conflict && result.code == "STALE_ASSIGNMENT_VERSION") {
                        loadFloor()
                    }
                }
            }
        }
    }

    /** Re-fetches bootstrap silently so the membership status and shifts reflect
     *  changes made elsewhere. Failures leave the local state untouched. */
    fun refreshMembership() {
        // Unlike loadBootstrap, this never shows Loading or Error.
        state.value as? WaiterState.Ready ?: return
        viewModelScope.launch {
            when (val result = repo.bootstrap()) {
                is StaffResult.Success -> {
                    val refreshed = state.value as? WaiterState.Ready ?: return@launch
                    // Only the membership and shifts are replaced; locations, selection and floor
                    // stay as they were.
                    state.value = refreshed.copy(
                        bootstrap = refreshed.bootstrap.copy(
                            activeMembership = result.value.activeMembership?.toUi(),
                            shifts = result.value.shifts.map { it.toUi() },
                        ),
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * Clears the one-shot navigation request so the screen does not navigate again on its next
     * collection.
     */
    fun onSessionNavigated() {
        val current = state.value as? WaiterState.Ready ?: return
        state.value = current.copy(navigateToSession = null)
    }

    /** Drops the remembered open table so it isn't resumed later. */
    fun onLeftSession() {
        lastRoute.forgetOpenTable()
    }

    // Resumes the remembered open table once, on the first floor load.
    private fun maybeResume(current: WaiterState.Ready): WaiterState.Ready {
        if (resumeAttempted) return current
        resumeAttempted = true // once only, even if the table has since closed
        // The current time is passed to LastRoute; a null result means no navigation and no
        // message.
        val saved = lastRoute.openTable(System.currentTimeMillis()) ?: return current
        val table = current.floor?.tables?.firstOrNull { it.id == saved.tableId }
        // Resume only if the saved table still carries the same session and can be resumed.
        // Otherwise forget it and explain.
        val stillMine = table != null && table.sessionId == saved.sessionId && table.canResume
        return if (stillMine) {
            current.copy(
                navigateToSession = TableSessionNav(
                    tableId = saved.tableId,
                    assignmentVersion = current.floor?.assignmentVersion ?: 0L,
                ),
            )
        } else {
            lastRoute.forgetOpenTable()
            // A name exists only when the table is still on the floor under another session or
            // cannot be resumed; a vanished table gets the generic message.
            val name = table?.displayName
            val msg = if (name != null) "$name nu mai e deschisă pe tine. Alege din nou de pe hartă."
            else "Masa la care lucrai nu mai e disponibilă. Alege din nou de pe hartă."
            current.copy(message = msg)
        }
    }

    private fun sessionMessageFor(result: StaffResult<*>): String = WaiterMessages.forOpenTable(result)

    /**
     * The membership id is read before launch, and the call uses that id even if the membership
     * changes before it runs.
     */
    private fun membershipAction(action: suspend (String) -> StaffResult<WaiterMembership>) {
        val current = state.value as? WaiterState.Ready ?: return
        val membership = current.bootstrap.activeMembership ?: return
        viewModelScope.launch {
            when (val result = action(membership.id)) {
                is StaffResult.Success -> {
                    val updated = result.value.toUi()
                    val latest = state.value as? WaiterState.Ready ?: return@launch
                    state.value = latest.copy(
                        bootstrap = latest.bootstrap.copy(
                            // A left membership is no longer active: the screen goes back to the shifts.
                            activeMembership = updated.takeIf { it.status != MembershipStatus.LEFT },
                            shifts = latest.bootstrap.shifts.map {
                                // Example: leave returning LEFT for shift s1 clears
                                // activeMembership, while s1 in the list shows LEFT.
                                if (it.id == updated.shiftId) it.copy(membershipStatus = updated.status) else it
                            },
                        ),
                        message = "Starea turei a fost actualizată.",
                    )
                }
                else -> (state.value as? WaiterState.Ready)?.let { state.value = it.copy(message = messageFor(result)) }
            }
        }
    }

    private fun ready(bootstrap: WaiterBootstrapUiModel) {
        // Example: exactly one location preselects it; zero or several leave the selection null so
        // the user must choose.
        val location = bootstrap.locations.singleOrNull()?.id
        state.value = WaiterState.Ready(bootstrap = bootstrap, selectedLocationId = location)
        // At startup the floor loads only when there is both a preselected location and an active
        // membership.
        if (location != null && bootstrap.activeMembership != null) loadFloor(location)
    }

    private fun selectedLocation(): String = (state.value as? WaiterState.Ready)?.selectedLocationId.orEmpty()
    private fun shiftLocation(id: String, current: WaiterState.Ready): String =
        current.bootstrap.shifts.firstOrNull { it.id == id }?.let { current.selectedLocationId.orEmpty() }
            ?: current.selectedLocationId.orEmpty()

    /**
     * Example: areas [a, b] with previous b keeps b; previous c, or a null list, gives null;
     * duplicate ids from several tables in one area change nothing.
     */
    private fun preserveArea(validAreaIds: List<String>?, previous: String?): String? {
        // STRICT: null when the area is gone or none is chosen — never silently
        // reassign to another zone.
        return if (previous != null && validAreaIds?.contains(previous) == true) previous else null
    }

    /**
     * Replaces the whole Ready state, dropping selections and floor; loadBootstrap is the only
     * public call that leaves Error.
     */
    private fun fail(result: StaffResult<*>) {
        state.value = WaiterState.Error(messageFor(result))
    }

    /**
     * Internal rather than private, so other code in the same module can reach it.
     */
    internal fun messageFor(result: StaffResult<*>): String = WaiterMessages.forResult(result)
}
