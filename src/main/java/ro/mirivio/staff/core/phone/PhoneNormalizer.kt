/*
 * Strips non-digits and a leading 00, adds the 40 prefix to short local forms, and returns a
 * plus-prefixed string; no digits gives null and fails the mobile check.
 */
package ro.mirivio.staff.core.phone

object PhoneNormalizer {
    fun normalize(value: String?): String? {
        val digits = value?.filter { it.isDigit() }?.takeIf { it.isNotEmpty() } ?: return null
        val withoutZeroZero = if (digits.startsWith("00")) digits.drop(2) else digits
        val country = when {
            // Example: "0712 345 678" has ten digits starting with 0, so it becomes
            // "+40712345678".
            withoutZeroZero.length == 10 && withoutZeroZero.startsWith("0") -> "40${withoutZeroZero.drop(1)}"
            withoutZeroZero.length == 9 -> "40$withoutZeroZero"
            else -> withoutZeroZero
        }
        return "+$country"
    }

    fun isValidRoMobile(value: String?): Boolean {
        return normalize(value)?.matches(Regex("^\\+407\\d{8}$")) == true
    }
}
