package ro.mirivio.staff.feature.waiter.presentation.ospatar

import java.time.Instant
import ro.mirivio.staff.feature.waiter.domain.model.WaiterArea
import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

/** State-ul ecranului Sală (sursa de adevăr pentru UI). */
data class SalaUiState(
    val loading: Boolean = true,
    val error: String? = null,
    val locationId: String? = null,
    val areas: List<WaiterArea> = emptyList(),
    val tables: List<WaiterTable> = emptyList(),
    val queue: List<SalaActionRow> = emptyList(),
    /** Filtru "Vezi toate": id-ul zonei după care se filtrează (null = Toate). */
    val areaFilter: String? = null,
    val mod: SalaMod = SalaMod.MELE,
    val myName: String? = null,
    /** id-ul garsonului — pentru lock-ul de ownership. */
    val myId: String? = null,
    val inShift: Boolean = false,
    val abilities: Set<String> = emptySet(),
    val waiterUi: String = "classic",
    val waiterPaymentUi: String = "classic",
    val waiterInvoice: Boolean = false,
    val online: Boolean = true,
    val refreshing: Boolean = false,
    val predareInfo: String? = null,
    val confirmare: String? = null,
    val pending: Int = 0,
    val assignmentVersion: Long = 0,
    val now: Instant = Instant.now(),
)
