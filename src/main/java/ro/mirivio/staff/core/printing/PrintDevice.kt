package ro.mirivio.staff.core.printing

/** Dispozitivul care revendică și raportează bonurile; [id] e numele lui față de server. */
interface PrintDevice {
    val id: String
}
