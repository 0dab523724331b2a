package ro.mirivio.staff.feature.waiter.domain.model

/** Un mesaj trimis către o destinație. */
data class SentMessage(
    val id: String,
    val target: String,
    val text: String,
    val sentAt: String,
)
