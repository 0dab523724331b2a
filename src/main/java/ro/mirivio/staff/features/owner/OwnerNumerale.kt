package ro.mirivio.staff.features.owner

/**
 * Romanian count phrase.
 *
 * n == 1              → singular:   "1 comandă"
 * n % 100 in 1..19    → plural:     "16 coduri"
 * otherwise           → "de" form:  "21 de ore", "20 de comenzi", "0 de ore"
 */
fun numeral(n: Int, singular: String, plural: String): String {
    // Kotlin % keeps the sign, so negative n takes the "de" form; 101 gives "101 coduri".
    val mod100 = n % 100
    return when {
        n == 1 -> "$n $singular"
        mod100 in 1..19 -> "$n $plural"   // 0 falls through to the "de" form
        else -> "$n de $plural"
    }
}
