/*
 * Formats waiter-screen text: line status labels with optional minutes or a rejection reason,
 * relative elapsed time, and lei amounts with dot thousand groups and comma cents.
 */
package ro.mirivio.staff.core.ui.ospatar

fun lineLabel(state: OspatarLineState, minutes: Int? = null, reason: String? = null): String = buildString {
    append(state.label)
    if (state == OspatarLineState.PREPARING && minutes != null && minutes > 0) append(" · $minutes min")
    if (state == OspatarLineState.REJECTED && !reason.isNullOrBlank()) append(" · $reason")
}

fun relativeMinutes(minutes: Int): String {
    if (minutes < 1) return "acum"
    if (minutes < 60) return "$minutes min"
    val hours = minutes / 60
    val mins = minutes % 60
    // For example, 135 minutes gives "2 h 15" and 120 gives "2 h".
    return if (mins == 0) "$hours h" else "$hours h $mins"
}

fun lei(amount: Double): String {
    val negative = amount < 0.0
    // Rounds the absolute value to whole cents first, so 1234.567 becomes 123457 cents, which
    // prints as 1.234,57 lei.
    val totalCents = Math.round(kotlin.math.abs(amount) * 100.0)
    val value = totalCents / 100
    val bani = (totalCents % 100).toInt()

    val sb = StringBuilder()
    if (value == 0L) sb.append('0') else {
        var n = value
        while (n > 0L) {
            val g = n % 1000L
            n /= 1000L
            // Groups after the leading one are zero-padded to three digits, so 1005 gives "1.005".
            sb.insert(0, if (n > 0L) ".%03d".format(g) else g.toString())
        }
    }
    return "%s%s,%02d lei".format(if (negative) "\u2212" else "", sb, bani)
}

/** Same as [lei] (amount), as a receiver: `total.lei()`. */
@JvmName("leiOfReceiver")
fun Double.lei(): String = lei(this)
