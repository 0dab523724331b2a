package ro.mirivio.staff.feature.waiter.data.offline

import ro.mirivio.staff.core.result.StaffResult

enum class OutboxVerdict {
    /** operatia a reusit: intrarea poate fi scoasa din coada. */
    DONE,

    /** eroare trecatoare: se reincearca. */
    RETRY,

    /** eroare permanenta: nu se mai reincearca. */
    DEAD,
    ;

    companion object {
        /**
         * Validation, conflict and forbidden failures are permanent; any other non-success result,
         * including new StaffResult cases, falls through to RETRY.
         */
        fun of(result: StaffResult<*>): OutboxVerdict = when (result) {
            is StaffResult.Success -> DONE
            is StaffResult.ValidationError,
            is StaffResult.Conflict,
            is StaffResult.Forbidden,
                -> DEAD
            else -> RETRY
        }
    }
}
