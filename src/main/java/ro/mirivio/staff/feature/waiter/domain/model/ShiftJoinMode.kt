package ro.mirivio.staff.feature.waiter.domain.model

/** Modul în care un ospătar intră în tură. */
enum class ShiftJoinMode {
    PREASSIGNED,
    SELF_JOIN,
    SELF_JOIN_WITH_APPROVAL,
}
