/*
 * Adapts AuthRepository to SessionGateway. Only bootstrap suspends and goes through staffCall; the
 * token, ability and profile queries delegate directly and synchronously.
 */
package ro.mirivio.staff.core.gateway

import javax.inject.Inject
import ro.mirivio.staff.core.auth.AuthRepository
import ro.mirivio.staff.core.network.MeData
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.staffCall

class RetrofitSessionGateway @Inject constructor(private val auth: AuthRepository) : SessionGateway {
    override fun hasToken(): Boolean = auth.hasToken()
    /**
     * getOrThrow unwraps the repository's result, so a failure is thrown inside the staffCall
     * block rather than returned.
     */
    override suspend fun bootstrap(): StaffResult<MeData> = staffCall { auth.bootstrap().getOrThrow() }
    override fun abilities(): Set<String> = auth.abilities()
    override fun abilitiesStale(): Boolean = auth.abilitiesStale()
    override fun operationProfile(): String? = auth.operationProfile()
}
