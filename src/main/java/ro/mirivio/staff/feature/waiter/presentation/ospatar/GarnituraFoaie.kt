package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.core.network.OptionGroupDto

/**
 * Garnitura unei linii din comanda, asa cum o vede ospatarul.
 *
 * @property itemId identificatorul liniei din comanda
 * @property lineName denumirea liniei
 * @property groupName denumirea grupului de optiuni
 * @property actuala id-ul optiunii curente a liniei
 * @property aleasa id-ul optiunii bifate de ospatar
 * @property grup grupul de optiuni, odata incarcat
 * @property incarcat optiunile au fost deja cerute
 * @property trimite trimiterea e in curs
 * @property eroare mesaj de eroare pentru aceasta garnitura
 */
data class GarnituraFoaie(
    val itemId: String,
    val lineName: String,
    val groupName: String,
    val actuala: Long?,
    val aleasa: Long?,
    val grup: OptionGroupDto? = null,
    val incarcat: Boolean = false,
    val trimite: Boolean = false,
    val eroare: String? = null,
) {
    /** Se poate trimite doar o optiune noua, care exista in grupul incarcat. */
    val poateTrimite: Boolean
        get() = !trimite && aleasa != null && aleasa != actuala &&
            grup?.options?.any { it.id == aleasa } == true
}
