package ro.mirivio.staff.core.push

/**
 * Ce arată sistemul pentru o notificare de push. `notificationId` e fix per tip, așa că o notificare
 * nouă de același tip o înlocuiește pe cea veche.
 * `zoneRoute` — ecranul unde trimite tap-ul pe notificare.
 */
data class PushSpec(
    val tip: String,
    val channel: String,
    val title: String,
    val body: String,
    val zoneRoute: String,
    val notificationId: Int,
)
