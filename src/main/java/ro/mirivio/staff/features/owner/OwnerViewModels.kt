/*
 * Holds the messages that owner screens show when access is forbidden or the network is missing.
 */
package ro.mirivio.staff.features.owner

internal const val MESAJ_403 =
    "Contul tău nu are încă dreptul pentru ecranul ăsta. Ieși și intră din nou."

internal const val MESAJ_OFFLINE =
    "Fără rețea — cifrele astea se citesc doar proaspete, nu se arată din memorie."
