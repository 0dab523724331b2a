/*
 * Kinds of queued outbox operation; discard requests send the entry's kind name.
 */
package ro.mirivio.staff.feature.waiter.data.offline

enum class OutboxKind {
    SEND_WAVE,
    PAYMENT,
    MESSAGE,
    RESOLVE_LINE,
    MOVE,
    MERGE,
    CANCEL,
}
