package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.feature.waiter.domain.model.TableNote

/** Starea ecranului COMANDĂ. */
data class ComandaUiState(
    val tableCode: String = "",
    val waveNumber: Int = 1,
    val query: String = "",
    val catalog: ComandaCatalog = ComandaCatalog(emptyList(), emptyList(), emptyList()),
    val sessionId: String? = null,
    /** itemId → cantitate. */
    val inCart: Map<Long, Int> = emptyMap(),
    val cartLines: Int = 0,
    val cartTotal: Double = 0.0,
    val unavailable: Set<Long> = emptySet(),
    val error: String? = null,
    val eroareCos: String? = null,
    val resolving: String? = null,
    /** Mesajul scurt de deasupra coșului. */
    val notice: String? = null,
    /** Grupurile curente. */
    val grupuri: List<TableNote> = emptyList(),
    /** Grupul activ. */
    val grupActiv: String? = null,
)
