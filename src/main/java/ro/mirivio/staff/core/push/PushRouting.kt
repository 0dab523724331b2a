/*
 * Turns an FCM data map into a PushSpec, or null when no notification should be built. spec reads
 * `tip` first and hands livrare_acceptata to acceptatSpec, which builds its text from `minute`.
 * Every other known type is looked up in descrieri, and optional payload keys override that type's
 * defaults. The object holds only fixed tables, so calls are independent and can come in any
 * order.
 */
package ro.mirivio.staff.core.push

import ro.mirivio.staff.navigation.Routes

/**
 * Maparea pură `payload FCM → cum se afișează notificarea`. Cheile opționale (`canal`, `titlu`,
 * `corp`) au fallback per `tip`, iar tipurile necunoscute întorc `null`.
 */
object PushRouting {

    /**
     * A payload `canal` is kept only if it is in this set; for comanda_noua, a `canal` of "bar"
     * falls back to "comenzi".
     */
    private val canaleSuportate = setOf(
        "livrari", "comenzi", "mese", "apeluri",
    )

    /**
     * Defaults for one type. zona is the route a tap opens, unless masa_gata has a masa_id.
     */
    private data class Tip(
        val canalImplicit: String,
        val zona: String,
        val titluImplicit: String,
        val corpImplicit: String,
        val notificationId: Int,
    )

    /**
     * Only these four types go through the table. acceptatSpec uses 4006, outside the table, so
     * all five types get distinct ids.
     */
    private val descrieri = mapOf(
        PushTypes.COMANDA_NOUA to Tip(
            canalImplicit = "comenzi",
            zona = "kitchen",
            titluImplicit = "Comandă nouă",
            corpImplicit = "Deschide bucătăria ca să o vezi.",
            notificationId = 4003,
        ),
        PushTypes.BAR_COMANDA to Tip(
            canalImplicit = "comenzi",
            zona = "bar",
            titluImplicit = "Comandă la bar",
            corpImplicit = "Deschide barul ca să o vezi.",
            notificationId = 4004,
        ),
        PushTypes.MASA_GATA to Tip(
            canalImplicit = "mese",
            zona = "waiter",
            titluImplicit = "Masă gata de servit",
            corpImplicit = "Deschide mesele ca să vezi care.",
            notificationId = 4005,
        ),
        PushTypes.LIVRARE_NOUA to Tip(
            canalImplicit = "livrari",
            zona = "courier",
            titluImplicit = "Livrare nouă disponibilă",
            corpImplicit = "Deschide aplicația ca să o vezi.",
            notificationId = 4001,
        ),
    )

    /** `livrare_acceptata` își construiește textul din `minute`; restul tipurilor vin din tabel. */
    fun spec(data: Map<String, String>): PushSpec? {
        val tip = data["tip"] ?: return null
        // Checked before the table lookup because this type has no entry in descrieri.
        if (tip == PushTypes.LIVRARE_ACCEPTATA) return acceptatSpec(data)
        // A `tip` that is neither in the table nor livrare_acceptata gives null.
        val descriere = descrieri[tip] ?: return null

        val canal = data["canal"]?.takeIf { it in canaleSuportate } ?: descriere.canalImplicit
        // masa_gata deschide direct ecranul acelei mese la ospătar. Fără masa_id → zona generică.
        val masaId = data["masa_id"]?.takeIf { it.isNotBlank() }
        // An absent or blank masa_id, or any other type, opens the type's generic zona; for
        // masa_gata that is "waiter".
        val rutaZona = if (tip == PushTypes.MASA_GATA && masaId != null) {
            Routes.ospatarMasa(masaId, 0L)
        } else {
            descriere.zona
        }
        // A blank or missing `titlu` or `corp` takes the type's default text.
        return PushSpec(
            tip = tip,
            channel = canal,
            title = data["titlu"]?.takeIf { it.isNotBlank() } ?: descriere.titluImplicit,
            body = data["corp"]?.takeIf { it.isNotBlank() } ?: descriere.corpImplicit,
            zoneRoute = rutaZona,
            notificationId = descriere.notificationId,
        )
    }

    // Fără un număr pozitiv de minute nu se construiește nicio notificare.
    private fun acceptatSpec(data: Map<String, String>): PushSpec? {
        // Inputs "0", "-3" or "abc" all return null. Input "12" gives the body "De livrat la
        // client în ~12 min.".
        val minute = data["minute"]?.toIntOrNull()?.takeIf { it > 0 } ?: return null
        return PushSpec(
            tip = PushTypes.LIVRARE_ACCEPTATA,
            channel = "comenzi",
            title = "Comandă nouă în lucru",
            body = "De livrat la client în ~$minute min.",
            zoneRoute = "courier",
            notificationId = 4006,
        )
    }
}
