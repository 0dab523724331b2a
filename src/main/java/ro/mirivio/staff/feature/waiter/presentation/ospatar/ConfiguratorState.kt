package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.core.network.PortionStepDto
import ro.mirivio.staff.core.network.ProductDto
import ro.mirivio.staff.feature.waiter.domain.model.TableNote

/** Starea configuratorului de produs (portie, cantitate, optiuni, nota). */
data class ConfiguratorState(
    val product: ProductDto,
    val note: String = "",
    val suggestions: List<String> = emptyList(),
    val step: PortionStepDto? = null,
    val quantity: Int = 1,
    /** null = linie noua; altfel id-ul liniei care se inlocuieste. */
    val inlocuiesteLinia: String? = null,
    /** Eticheta grupului; null = fara grup. */
    val grup: String? = null,
    /** Grupurile disponibile. */
    val grupuri: List<TableNote> = emptyList(),
    /** Grupul initial al liniei. */
    val grupInitial: String? = null,
    /** Alegerile de garnituri. */
    val garnitura: Map<Long, Int> = emptyMap(),
    /** Alegerile de optiuni de linie. */
    val optiuniLinie: List<Pair<Int, Int>> = emptyList()
) {
    /**
     * Derived only from inlocuiesteLinia, so any non-null id, even an empty one, marks a
     * replacement of that line instead of adding a new one.
     */
    val esteInlocuire: Boolean get() = inlocuiesteLinia != null
}
