package ro.mirivio.staff.core.push

/** Ce ecran e vizibil acum în aplicație. */
object AppForeground {

    /** Ruta ecranului vizibil acum, null dacă niciun ecran nu e vizibil. */
    @Volatile
    var visibleScreen: String? = null

    /** Apelat când ecranul devine vizibil. */
    fun entered(route: String) {
        visibleScreen = route
    }

    /** Apelat cu ruta ecranului care pleacă — nu dacă s-a dus deja altcineva. */
    fun left(route: String) {
        // A late leave arriving after the next screen's enter keeps that screen visible.
        if (visibleScreen == route) visibleScreen = null
    }
}
