/*
 * Models one print job as read from JSON with kotlinx.serialization, mapping snake_case keys to
 * properties and carrying the ticket payload to print.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ro.mirivio.staff.core.printing.TicketPayload

/**
 * Only id lacks a default, so a JSON object without it fails to decode, while any other missing
 * key falls back, e.g. to section "kitchen", status "pending", 0 of 5 attempts.
 */
@Serializable
data class PrintJobDto(
    val id: Long,
    @SerialName("order_public_id") val orderPublicId: String? = null,
    @SerialName("order_number") val orderNumber: String = "",
    val section: String = "kitchen",
    @SerialName("section_label") val sectionLabel: String? = null,
    val kind: String = "section",
    val status: String = "pending",
    val attempts: Int = 0,
    @SerialName("max_attempts") val maxAttempts: Int = 5,
    @SerialName("claimed_at") val claimedAt: String? = null,
    @SerialName("printed_at") val printedAt: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("reprint_requested_at") val reprintRequestedAt: String? = null,
    @SerialName("claimed_by_device_id") val claimedByDeviceId: String? = null,
    val payload: TicketPayload = TicketPayload(),
)
