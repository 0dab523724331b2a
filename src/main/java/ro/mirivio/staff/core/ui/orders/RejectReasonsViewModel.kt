package ro.mirivio.staff.core.ui.orders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Backs the reason sheet (loading → ready / failed + retry). Triggers the
 * lazy fetch on creation; concurrent fetches are coalesced by
 * [RejectionReasonsRepository]'s fetch gate.
 */
class RejectReasonsViewModel @Inject constructor(
    private val repository: RejectionReasonsRepository,
) : ViewModel() {

    val reasons: StateFlow<RejectionReasonsState> = repository.reasons

    init {
        // Fetches only when nothing usable is cached; the repository is shared, so reopening the
        // sheet reuses a loaded list.
        viewModelScope.launch { repository.ensureLoaded() }
    }

    fun retry() {
        // Always refetches, even when a list is already loaded.
        viewModelScope.launch { repository.reload() }
    }
}
