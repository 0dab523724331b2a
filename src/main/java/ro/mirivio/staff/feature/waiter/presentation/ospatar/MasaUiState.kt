/*
 * Holds one table screen's state as an immutable Kotlin data class in which every field has a
 * default. A default instance can therefore be built before any data arrives, and single fields
 * can be changed through the generated copy().
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.feature.waiter.domain.model.SchimbarePersoane
import ro.mirivio.staff.feature.waiter.domain.model.TableNote

/**
 * Nullable fields such as persoane, rejected, unitaCu and mesaj use null for no value. Flags start
 * false, lists and maps start empty, and the numbers start at zero, so a default instance has
 * incarcata, loading and sessionExpired all false.
 */
data class MasaUiState(
    val tableCode: String = "",
    val areaName: String = "",
    val seats: Int = 0,
    val persoane: Int? = null,
    val istoricPersoane: List<SchimbarePersoane> = emptyList(),
    val cerePersoane: Boolean = false,
    val persoaneEroare: String? = null,
    val persoaneSeTrimite: Boolean = false,
    val openedMinutesAgo: Int = 0,
    val waiterName: String? = null,
    val total: Double = 0.0,
    val totalRespins: Double = 0.0,
    val totalAnulat: Double = 0.0,
    val waves: List<MasaWave> = emptyList(),
    val incarcata: Boolean = false,
    val billRequested: Boolean = false,
    val readyCount: Int = 0,
    val rejected: MasaLine? = null,
    val merged: Boolean = false,
    val grupuri: List<TableNote> = emptyList(),
    val grupPeLinie: Map<String, TableNote> = emptyMap(),
    val unitaCu: String? = null,
    val unitaCuTableId: String? = null,
    val sessionExpired: Boolean = false,
    val sessionDeschisa: Boolean = false,
    val loading: Boolean = false,
    val error: String? = null,
    val mesaj: MasaMesaj? = null,
)
