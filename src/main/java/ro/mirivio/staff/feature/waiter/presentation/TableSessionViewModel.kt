/*
 * Drives the table-session screen by reading the table id and assignment version from navigation
 * arguments, loading the table's active session through the repository and publishing one
 * TableSessionState at a time on ui. reload runs once at construction and again whenever the
 * screen retries. openTable acts only from Free: it sets an opening flag, then ends in Active or
 * back in Free with a message. Whenever either path obtains a session, it records the table and
 * session id in LastRoute. The toUi extension turns a domain session into the Romanian display
 * labels the screen shows.
 */
package ro.mirivio.staff.feature.waiter.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.session.LastRoute
import ro.mirivio.staff.feature.waiter.domain.model.TableSession
import ro.mirivio.staff.feature.waiter.domain.repository.TableSessionRepository
import ro.mirivio.staff.core.ui.StaffFormatters
import ro.mirivio.staff.feature.waiter.domain.model.TableSessionStatus

/**
 * Table → Session. Loads the table's active session and exposes the explicit
 * "start a session" action for a free table.
 */
@HiltViewModel
class TableSessionViewModel @Inject constructor(
    private val sessions: TableSessionRepository,
    private val lastRoute: LastRoute,
    savedState: SavedStateHandle,
) : ViewModel() {

    /** The table id nav argument. */
    val tableId: String = savedState.get<String>("tableId").orEmpty()
    /**
     * A missing or non-numeric argument falls back to 0, and that value is passed unchanged to
     * openOrResume.
     */
    private val assignmentVersion: Long =
        savedState.get<String>("assignmentVersion")?.toLongOrNull() ?: 0L

    /**
     * Starts as Loading, and only this class writes it. Screens observe it read-only through ui.
     */
    private val state = MutableStateFlow<TableSessionState>(TableSessionState.Loading)
    val ui: StateFlow<TableSessionState> = state

    init {
        // Loading begins on construction, so a collector first sees Loading and then the outcome.
        reload()
    }

    fun reload() {
        // An absent argument becomes an empty string through orEmpty, which parses to null here.
        // That gives a non-retryable error without calling the repository.
        val id = tableId.toLongOrNull()
        if (id == null) {
            state.value = TableSessionState.Unavailable(
                TableSessionErrorKind.GENERIC,
                "Masa nu a putut fi identificată.",
                retryable = false,
            )
            return
        }
        // Reset to Loading before every launch so a retry from Unavailable shows progress again.
        state.value = TableSessionState.Loading
        viewModelScope.launch {
            state.value = when (val res = sessions.getActiveSession(id)) {
                is StaffResult.Success -> {
                    val session: TableSession? = res.value
                    // A Success with a null value means the table has no open session, giving Free
                    // with opening false and no message.
                    if (session != null) {
                        // Remember this as the last open table for restore.
                        lastRoute.saveOpenTable(tableId, session.id, System.currentTimeMillis())
                        TableSessionState.Active(session.toUi())
                    } else {
                        TableSessionState.Free()
                    }
                }
                is StaffResult.Forbidden -> TableSessionState.Unavailable(
                    TableSessionErrorKind.FORBIDDEN,
                    "Nu mai ai acces la sesiunea acestei mese.",
                    retryable = false,
                )
                // Only Offline, Timeout and unmatched results are marked retryable. Forbidden,
                // Unauthorized and a bad table id are not.
                StaffResult.Offline -> TableSessionState.Unavailable(
                    TableSessionErrorKind.OFFLINE,
                    "Ești offline. Reconectează-te pentru a vedea sesiunea.",
                    retryable = true,
                )
                StaffResult.Timeout -> TableSessionState.Unavailable(
                    TableSessionErrorKind.TIMEOUT,
                    "Serverul nu a răspuns. Încearcă din nou.",
                    retryable = true,
                )
                // Unauthorized reuses the GENERIC kind and differs from the fallback only by its
                // message and retryable flag.
                StaffResult.Unauthorized -> TableSessionState.Unavailable(
                    TableSessionErrorKind.GENERIC,
                    "Sesiunea de lucru a expirat.",
                    retryable = false,
                )
                else -> TableSessionState.Unavailable(
                    TableSessionErrorKind.GENERIC,
                    "Sesiunea nu a putut fi încărcată.",
                    retryable = true,
                )
            }
        }
    }

    /** Start a session for the currently-free table, with a fresh client request id. */
    fun openTable() {
        // Ignores calls unless the state is Free and not already opening, so repeated taps send a
        // single request.
        val current = state.value as? TableSessionState.Free ?: return
        if (current.opening) return
        val id = tableId.toLongOrNull() ?: return
        // Clears any earlier failure message while the request is in flight. On failure the saved
        // Free copy is restored with a new message.
        state.value = current.copy(opening = true, message = null)
        viewModelScope.launch {
            // Each attempt gets a new idempotency key, so a retry after failure is a distinct
            // request.
            when (val res = sessions.openOrResume(
                tableId = id,
                assignmentVersion = assignmentVersion,
                idempotencyKey = UUID.randomUUID().toString(),
            )) {
                is StaffResult.Success -> {
                    // Records the opened session for restore with the current time, as reload does
                    // on a successful load.
                    lastRoute.saveOpenTable(tableId, res.value.id, System.currentTimeMillis())
                    state.value = TableSessionState.Active(res.value.toUi())
                }
                else -> state.value = current.copy(opening = false, message = WaiterMessages.forOpenTable(res))
            }
        }
    }
}

/**
 * accessMode is uppercased before matching, so "owner" maps to "Masa ta", and unknown modes are
 * shown as received. A null opener or responsible waiter name drops that label to null.
 */
fun TableSession.toUi(): TableSessionUiModel =
    TableSessionUiModel(
        sessionId = id,
        tableId = table.id,
        tableCode = table.code,
        tableName = table.name,
        areaLabel = table.serviceAreaName,
        statusLabel = "Sesiune activă",
        openedAtLabel = "Deschisă la ${StaffFormatters.clock(openedAt)}",
        openedByLabel = openedBy.name?.let { "Deschisă de $it" },
        responsibleLabel = responsibleWaiter?.name?.let { "Responsabil: $it" },
        accessModeLabel = when (accessMode.uppercase()) {
            "OWNER" -> "Masa ta"
            "PRIMARY" -> "Responsabil"
            "SHIFT_LEAD" -> "Șef de tură"
            "COVER" -> "Cover"
            "SECONDARY" -> "Secundar"
            else -> accessMode
        },
        shortStatus = when (status) {
            // This when over status has no else branch, so it must list every TableSessionStatus
            // value to compile.
            TableSessionStatus.ACTIVE -> "activă"
            TableSessionStatus.CLOSED -> "închisă"
        },
    )
