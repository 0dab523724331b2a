package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.core.ui.ospatar.Modificare

/** Acțiune pentru o modificare blocată — transmite motivul, dacă există. */
internal class BlocatAction(
    private val modificare: Modificare,
    private val onBlocat: (String) -> Unit,
) : () -> Unit {
    /**
     * Does nothing unless the modification is Blocata with a non-null motiv; other variants are
     * ignored.
     */
    override fun invoke() {
        (modificare as? Modificare.Blocata)?.motiv?.let(onBlocat)
    }
}
