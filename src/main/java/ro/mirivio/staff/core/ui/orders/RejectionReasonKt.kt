/*
 * Converts network rejection-reason rows into the model that the reason sheet reads.
 */
@file:JvmName("RejectionReasonKt")

package ro.mirivio.staff.core.ui.orders

import ro.mirivio.staff.core.network.RejectionReasonDto

/**
 * Fields copy one-to-one, and a null customer_message makes a customer-visible reason require a
 * note.
 */
fun RejectionReasonDto.toRejectionReason() = RejectionReason(
    code = code,
    label = label,
    internalOnly = internalOnly,
    customerMessage = customer_message,
)
