/*
 * Pairs a settlement badge's display text with the tone that styles it.
 */
package ro.mirivio.staff.features.courier

data class SettlementBadgeUi(val label: String, val tone: SettlementTone)
