package ro.mirivio.staff.features.operator

/** O adresă a clientului, pregătită pentru afișare. */
data class AddressUiModel(
    val id: Long?,
    val street: String,
    val details: String?,
    val sheetLine: String,
    val buttonLabel: String,
    val lastZoneId: Long? = null,
)
