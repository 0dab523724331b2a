package ro.mirivio.staff.features.bootstrap

import ro.mirivio.staff.core.network.MeData

/** Starea ecranului de pornire — decide graful de navigare după bootstrap. */
sealed interface BootstrapState {
    /** Se încarcă. */
    data object Loading : BootstrapState

    /** Nu există token de sesiune sau serverul a refuzat sesiunea. */
    data object Unauthenticated : BootstrapState

    /** Sesiune validă și cel puțin o zonă mapată dintre abilități. */
    data class Authenticated(
        val me: MeData,
        /** Ruta grafului zonei de pornire. */
        val route: String,
    ) : BootstrapState

    /** Logat valid, dar nicio abilitate mapată la o zonă. */
    data class NoZones(val rawRole: String) : BootstrapState

    /** Eroare recuperabilă, cu mesajul afișabil utilizatorului. */
    data class RecoverableError(val message: String) : BootstrapState
}
