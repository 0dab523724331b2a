package ro.mirivio.staff.features.courier

/** Problema raportată, cu eticheta tipului și nota opțională. */
data class CockpitProblemUi(val kindLabel: String, val note: String?)
