/*
 * Lists the three tones a settlement badge can carry: collect, refund and done.
 */
package ro.mirivio.staff.features.courier

enum class SettlementTone {
    Collect,
    Refund,
    Done,
}
