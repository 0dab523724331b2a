/*
 * Session contract covering a token check, a suspending bootstrap returning MeData, ability
 * queries, and an operation profile that is null unless overridden.
 */
package ro.mirivio.staff.core.gateway

import ro.mirivio.staff.core.network.MeData
import ro.mirivio.staff.core.result.StaffResult

interface SessionGateway {
    fun hasToken(): Boolean

    suspend fun bootstrap(): StaffResult<MeData>

    fun abilities(): Set<String>

    fun abilitiesStale(): Boolean

    fun operationProfile(): String? = null
}
