package ro.mirivio.staff.features.owner

import java.util.Locale
import kotlin.math.abs

/**
 * Formatarea numerelor si a datelor pentru ecranele de proprietar.
 */
object OwnerFormat {

    /** Numarul "1.234,56" — stil RO: punct mii, virgula zecimale. */
    fun suma(v: Double): String =
        "%,.2f".format(Locale.forLanguageTag("ro-RO"), v).replace("-", "−")

    /** Suma cu unitate: "1.234,56 lei". */
    fun lei(v: Double): String = "${suma(v)} lei"

    /** Lei cu semn, stil RO: "+1.234,56 lei" / "−1.234,56 lei". */
    fun leiCuSemn(v: Double): String =
        "${semn(v)}${suma(abs(v))} lei"

    /** Procent cu semn: "+12,3%" / "−4,0%" (zero => "+0,0%"). */
    fun procent(v: Double): String =
        "${semn(v)}${"%.1f".format(Locale.forLanguageTag("ro-RO"), abs(v))}%"

    /** Procent fara semn ("12,5%"). */
    fun procentFaraSemn(v: Double): String =
        "${"%.1f".format(Locale.forLanguageTag("ro-RO"), v)}%"

    /** Numar intreg cu semn: "+230" / "−230". */
    fun intregCuSemn(v: Double): String =
        "${semn(v)}${intreg(abs(v))}"

    /** Minute cu o zecimala: "8,4 min". */
    fun minute(v: Double): String =
        "${"%.1f".format(Locale.forLanguageTag("ro-RO"), v)} min"

    /** Minute fara unitate: "8,4". */
    fun minuteFaraUnitate(v: Double): String =
        "%.1f".format(Locale.forLanguageTag("ro-RO"), v)

    /** Minute cu semn si unitate: "+2,3 min" / "−1,0 min". */
    fun minuteCuSemn(v: Double): String =
        "${semn(v)}${"%.1f".format(Locale.forLanguageTag("ro-RO"), abs(v))} min"

    /** Intreg cu separator de mii: "1.234". */
    fun intreg(v: Double): String =
        "%,.0f".format(Locale.forLanguageTag("ro-RO"), v).replace("-", "−")

    /**
     * Zero and −0.0 get "+". A small negative such as −0.04 still gets "−" and prints as "−0,0".
     */
    private fun semn(v: Double): String = if (v < 0) "−" else "+"

    /** "YYYY-MM-DD..." => "DD.MM"; sirurile mai scurte raman neschimbate. */
    fun ziLuna(iso: String): String =
        if (iso.length >= 10) "${iso.substring(8, 10)}.${iso.substring(5, 7)}" else iso

    /** Ora dintr-un ISO local: "10:05". */
    fun ora(iso: String): String =
        if (iso.length >= 16) iso.substring(11, 16) else iso

    /**
     * Ziua saptamanii pentru un "YYYY-MM-DD", calculata aritmetic,
     * fara calendarul sistemului.
     * null pentru date scurte sau nenumerice.
     */
    fun ziSaptamanii(iso: String): String? {
        // Guards the fixed substrings below, which would throw on shorter input.
        if (iso.length < 10) return null
        val y0 = iso.substring(0, 4).toIntOrNull() ?: return null
        val m = iso.substring(5, 7).toIntOrNull() ?: return null
        val d = iso.substring(8, 10).toIntOrNull() ?: return null
        // Indexed by month − 1, so a month outside 1..12 throws instead of returning null.
        val t = intArrayOf(0, 3, 2, 5, 0, 3, 5, 1, 4, 6, 2, 4)
        // January and February count as part of the previous year, so a leap day falls at that
        // year's end.
        val y = if (m < 3) y0 - 1 else y0
        // Example: 2024-01-01 gives y = 2023, then 2023 + 505 − 20 + 5 + 0 + 1 = 2514, and 2514 %
        // 7 = 1, so "luni".
        val w = (y + y / 4 - y / 100 + y / 400 + t[m - 1] + d) % 7 // 0=duminica
        return listOf(
            "duminică", "luni", "marți", "miercuri",
            "joi", "vineri", "sâmbătă",
        )[w]
    }
}
