/*
 * Maps each wave line state to its lowercase wire string.
 */
package ro.mirivio.staff.feature.waiter.domain.model

enum class WaveLineState(val wire: String) {
    SENT("sent"),
    PREPARING("preparing"),
    READY("ready"),
    SERVED("served"),
    REJECTED("rejected"),
    CANCELLED("cancelled");

    companion object {
        /**
         * The match is exact and case-sensitive, so null or any unlisted string yields null.
         */
        fun from(raw: String?): WaveLineState? = entries.find { it.wire == raw }
    }
}
