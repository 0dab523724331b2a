package ro.mirivio.staff.core.ui

/** Settings for per-line draft notes. */
object DraftLineNote {
  const val SUPPORTED = true
  const val PLACEHOLDER = "fără ceapă, fără sare, bine făcut"
  /**
   * Note length limit in characters. PLACEHOLDER fits well within it.
   */
  const val MAX_LENGTH = 120
}
