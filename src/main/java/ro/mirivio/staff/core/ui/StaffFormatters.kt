package ro.mirivio.staff.core.ui

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** Money, time and count texts shared by the screens; times are shown in the restaurant's zone. */
object StaffFormatters {
    /** The restaurant's zone: server times are shown and compared in it. */
    val businessZone: ZoneId = ZoneId.of("Europe/Bucharest")

    private val hhmm = DateTimeFormatter.ofPattern("HH:mm")
    private val date = DateTimeFormatter.ofPattern("dd.MM.yyyy")

    /** "1.234,50 lei". */
    fun lei(value: Double): String = ro.mirivio.staff.core.ui.ospatar.lei(value)

    /** "HH:mm" of a server time in the restaurant's zone; "—" when missing or unreadable. */
    fun clock(value: String?): String = clockAtBusiness(value) ?: "—"

    /** "HH:mm" in the restaurant's zone, or null when missing or unreadable. */
    fun clockAtBusiness(value: String?): String? = atBusiness(value)?.format(hhmm)

    /** "dd.MM.yyyy" in the restaurant's zone, or null when missing or unreadable. */
    fun dateAtBusiness(value: String?): String? = atBusiness(value)?.format(date)

    /** "1 comandă nu a putut fi afișată", "3 comenzi ...", "20 de comenzi ..." */
    fun skippedRows(count: Int, singular: String, plural: String): String =
        if (count == 1) "1 $singular nu a putut fi afișată"
        // Romanian puts "de" between a number whose last two digits are 0 or 20..99 and the noun.
        else "$count ${if (count % 100 == 0 || count % 100 >= 20) "de " else ""}$plural nu au putut fi afișate"

    /** An ISO time with offset is moved to the business zone; one without is taken as business time. */
    private fun atBusiness(value: String?): ZonedDateTime? {
        val s = value?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return runCatching { OffsetDateTime.parse(s).atZoneSameInstant(businessZone) }
            .recoverCatching { LocalDateTime.parse(s).atZone(businessZone) }
            .getOrNull()
    }
}
