package ro.mirivio.staff.features.courier

/** Gestul cerut de butonul hibrid în starea curentă. */
sealed interface CockpitGesture {
    /**
     * Unlike Predau, this gesture carries a flag, so values differ by claimFirst.
     */
    data class Preiau(val claimFirst: Boolean) : CockpitGesture
    data object Predau : CockpitGesture
}
