package ro.mirivio.staff.features.courier

/** Un articol afișat în cockpit. */
data class CockpitItemUi(val name: String, val quantity: Int, val note: String?, val takeaway: Boolean)
