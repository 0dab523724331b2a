package ro.mirivio.staff.feature.waiter.presentation

sealed interface TableSessionState {
    data object Loading : TableSessionState
    /** No open session for this table — offer to start one. */
    data class Free(val opening: Boolean = false, val message: String? = null) : TableSessionState
    data class Active(val session: TableSessionUiModel) : TableSessionState
    /**
     * Unavailable carries a user-facing message; retryable says whether reload() may succeed on
     * retry.
     */
    data class Unavailable(
        val kind: TableSessionErrorKind,
        val message: String,
        val retryable: Boolean,
    ) : TableSessionState
}
