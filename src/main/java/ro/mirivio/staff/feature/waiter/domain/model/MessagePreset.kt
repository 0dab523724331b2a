package ro.mirivio.staff.feature.waiter.domain.model

/** Un mesaj predefinit pe care ospătarul îl poate trimite. */
data class MessagePreset(
    val key: String,
    val label: String,
)
