/*
 * Holds the sheet's texts, callbacks, note and two ints, and on each invoke passes them on,
 * followed by the composer and change value it receives, to ospatarSheetsContent.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composer

/**
 * Reapelează conținutul foii Ospătar cu argumentele capturate, compozitorul și flagurile primite.
 */
internal class OspatarSheetsLambda2(
    private val title: String,
    private val subtitle: String,
    private val hint: String,
    private val onPrimary: () -> Unit,
    private val onSecondary: () -> Unit,
    private val onDismiss: () -> Unit,
    private val note: String,
    private val flags: Int,
    private val mask: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, changed: Int) {
        // The argument order must match ospatarSheetsContent, because neighbouring Strings and
        // lambdas would swap without a type error.
        ospatarSheetsContent(title, subtitle, hint, onPrimary, onSecondary, onDismiss, note, flags, mask, composer, changed)
    }
}
