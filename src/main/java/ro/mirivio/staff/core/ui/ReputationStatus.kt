/*
 * Turns a raw reputation string into Normal, Blocked or Watch, and keeps any other value in
 * Unknown.
 */
package ro.mirivio.staff.core.ui

sealed interface ReputationStatus {
  val raw: String
  data object Blocked : ReputationStatus { override val raw: String = "blocked" }
  data object Normal : ReputationStatus { override val raw: String = "normal" }
  data class Unknown(override val raw: String) : ReputationStatus
  data object Watch : ReputationStatus { override val raw: String = "watch" }

  companion object {
    /**
     * Matching is done on trimmed, case-sensitive text. Null or blank input yields
     * Unknown("unknown"), and other unmatched input keeps its untrimmed text.
     */
    fun from(raw: String?): ReputationStatus =
      when (raw?.trim().orEmpty()) {
        "normal" -> Normal
        "blocked" -> Blocked
        "watch" -> Watch
        else -> Unknown(raw.orEmpty().ifBlank { "unknown" })
      }
  }
}
