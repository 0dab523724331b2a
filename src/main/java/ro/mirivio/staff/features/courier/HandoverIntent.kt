package ro.mirivio.staff.features.courier

import java.util.Locale
import java.util.UUID
import kotlin.math.roundToLong
import kotlinx.serialization.json.Json
import ro.mirivio.staff.core.location.CapturedPin
import ro.mirivio.staff.core.network.HandoverPaymentDto
import ro.mirivio.staff.core.network.HandoverRequestDto
import ro.mirivio.staff.core.network.HandoverSettlementDto

/** A full predeclared handover: the method lines, the settlement choice,
 *  an optional cash-received for change, the optional note/pin/cause fields,
 *  and a single idempotency key for this intent. */
data class HandoverIntent(
    val publicId: String,
    val lines: List<HandoverLine> = emptyList(),
    val settlement: HandoverSettlementChoice? = null,
    val cashReceivedBani: Long? = null,
    val note: String? = null,
    val pin: CapturedPin? = null,
    val cause: String? = null,
    val appVersion: String? = null,
    val versionCode: Int? = null,
    val idempotencyKey: String = UUID.randomUUID().toString(),
) {
    /**
     * Sums every line whatever its method; an empty list gives 0.
     */
    fun totalBani(): Long = lines.sumOf { it.bani }

    /**
     * Only lines whose method is exactly "cash" count here. changeBani measures cash received
     * against this sum, not the total.
     */
    fun cashBani(): Long = lines.filter { it.method == "cash" }.sumOf { it.bani }

    /** Change owed on the cash lines; null when nothing was received or it falls short. */
    fun changeBani(): Long? = cashReceivedBani?.minus(cashBani())?.takeIf { it >= 0L }

    /** The body this intent sends, in the shapes the API expects
     *  (amounts in lei, blank notes and references dropped). */
    fun body(): HandoverRequestDto =
        HandoverRequestDto(
            payments = lines.map {
                // Each line's bani are converted to lei here, so 1999 bani is sent as 19.99.
                HandoverPaymentDto(
                    amount = amount(it.bani),
                    method = it.method,
                    note = it.note?.takeIf { n -> n.isNotBlank() },
                    reference = it.reference?.takeIf { r -> r.isNotBlank() },
                )
            },
            settlement = settlement?.let { HandoverSettlementDto(it.action, it.method) },
            cash_received = cashReceivedBani?.let { amount(it) },
            note = note?.takeIf { it.isNotBlank() },
            lat = pin?.lat,
            lng = pin?.lng,
            accuracy_m = pin?.accuracyM,
            cause = cause,
            app_version = appVersion,
            version_code = versionCode,
        )

    /** The serialized body — encoded once on first use and reused after, so
     *  every send of this intent carries the same JSON. */
    val bodyJson: String by lazy { WIRE.encodeToString(HandoverRequestDto.serializer(), body()) }

    /**
     * Example: baniOf(25.5) = 2550, amount(2550) = 25.5, and lei(2550) gives "25,50" with the
     * ro-RO comma separator.
     */
    companion object {
        /** Bani → the lei the API money DTOs decode into doubles. */
        internal fun amount(bani: Long): Double = bani / 100.0

        /** Lei → bani, rounded to the nearest unit. */
        fun baniOf(amount: Double): Long = (amount * 100.0).roundToLong()

        /** Bani → lei with two decimals, formatted in the ro-RO locale. */
        fun lei(bani: Long): String =
            String.format(Locale("ro", "RO"), "%.2f", bani / 100.0)

        /**
         * Null properties are left out of the JSON instead of being written as null, and
         * properties still at their declared default are not encoded.
         */
        private val WIRE = Json { encodeDefaults = false; explicitNulls = false }
    }
}
