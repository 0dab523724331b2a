/*
 * Read-only display model for the owner zones screen: a window label, one row per zone, a list of
 * zones flagged as insufficient, and optional threshold and demo banner texts.
 */
package ro.mirivio.staff.features.owner

/**
 * Modelul de afișat pentru Monitor → Zone, derivat din OwnerZonesDto de [OwnerZonesMapper].
 */
data class OwnerZonesUi(
    val fereastra: String,
    val zone: List<Rand>,
    val insuficiente: List<Insuficient>,
    val pragText: String?,
    val bannerDemo: String? = null,
) {
    /**
     * The accent chosen for each row.
     */
    enum class Accent { ROSU, AMBRA, VERDE }

    /**
     * Every field except ratate arrives as ready-to-show text; ratate stays an Int.
     */
    data class Rand(
        val nume: String,
        val titlu: String,
        val propozitie: String?,
        val masurate: String,
        val ratate: Int,
        val accent: Accent,
    )

    /**
     * Here livrari is already formatted text, not a count.
     */
    data class Insuficient(
        val nume: String,
        val livrari: String,
    )
}
