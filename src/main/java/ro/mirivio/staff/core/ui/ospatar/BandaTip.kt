package ro.mirivio.staff.core.ui.ospatar

/**
 * Tonul benzii de stare.
 */
enum class BandaTip { ALERTA, INFO, SUCCES }
