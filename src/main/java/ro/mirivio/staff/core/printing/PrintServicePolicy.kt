package ro.mirivio.staff.core.printing

import ro.mirivio.staff.navigation.Zone

/**
 * Când rulează [PrintService]: un cont activ care are zona Bucătărie (doar tabla bucătăriei
 * pompează coada), o imprimantă configurată și permisiunea Bluetooth — toate patru.
 */
object PrintServicePolicy {
    fun shouldRun(
        signedIn: Boolean,
        abilities: Set<String>,
        printerConfigured: Boolean,
        bluetoothPermitted: Boolean,
    ): Boolean = signedIn && Zone.KITCHEN.ability in abilities && printerConfigured && bluetoothPermitted
}
