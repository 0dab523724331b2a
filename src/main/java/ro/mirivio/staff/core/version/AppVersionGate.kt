package ro.mirivio.staff.core.version

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.network.Wrapped

/**
 * [check] is fire-and-forget: one attempt per call, no retries. On any failure
 * the gate leaves [state] as it was.
 */
@Singleton
class AppVersionGate @Inject constructor(
    private val api: ApiService,
) {
    /**
     * SupervisorJob keeps one failed check from cancelling later ones; the scope is never
     * cancelled and lives as long as this singleton.
     */
    private val scope = CoroutineScope(SupervisorJob())

    private val _state = MutableStateFlow(AppVersionState())
    val state: StateFlow<AppVersionState> = _state

    fun check() {
        scope.launch {
            // Any thrown failure becomes null here, which merge treats as "keep previous state".
            val dto = runCatching { api.appVersion().data }.getOrNull()
            _state.update { it.merge(dto) }
        }
    }

    /** Snooze the soft banner for the version currently on screen. */
    fun dismissBanner() {
        _state.update { it.copy(dismissedFor = it.currentVersion) }
    }
}

/** Pure merge rule: a null dto (request failed) keeps the previous state. */
fun AppVersionState.merge(dto: AppVersionDto?): AppVersionState =
    if (dto == null) this
    else copy(
        status = AppVersionStatus.from(dto.status),
        currentVersion = dto.current_version,
        notes = dto.notes,
        downloadUrl = dto.download_url,
        unconfigured = dto.isUnconfigured,
        testChannel = dto.channel == "test",
    )
