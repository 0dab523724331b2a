/*
 * Holds one kitchen card: its public order id, its display model, nullable transition and
 * ready-section values, the barDone flag that filterBarCards reads, and optional order details
 * that default to null.
 */
package ro.mirivio.staff.features.kitchen

import ro.mirivio.staff.core.ui.components.PpbOrderCardModel

data class KitchenCardUi(
    val publicId: String,
    val model: PpbOrderCardModel,
    val primaryTransition: String?,
    val secondaryTransition: String?,
    val markReadySection: String?,
    val barDone: Boolean,
    val orderKind: String? = null,
    val orderType: String? = null,
    val scheduledFor: String? = null,
)
