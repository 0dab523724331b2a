package ro.mirivio.staff.core.push

// Valorile cheii `tip` din mesajele FCM.
object PushTypes {
    /**
     * A value with no entry in PushRouting is dropped as an unknown type.
     */
    const val COMANDA_NOUA = "comanda_noua"
    const val BAR_COMANDA = "bar_comanda"
    const val MASA_GATA = "masa_gata"
    const val LIVRARE_NOUA = "livrare_noua"

    /** Comandă acceptată — „comandă nouă în lucru, de livrat la client în ~X min". */
    const val LIVRARE_ACCEPTATA = "livrare_acceptata"
}
