package ro.mirivio.staff.core.gateway

import javax.inject.Inject
import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.network.AttentionDto
import ro.mirivio.staff.core.network.OpsTimingDto
import ro.mirivio.staff.core.network.OwnerHomeDto
import ro.mirivio.staff.core.network.OwnerZonesDto
import ro.mirivio.staff.core.network.PeakHoursDto
import ro.mirivio.staff.core.network.SalesChangeDto
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.staffCall

/**
 * Live [OwnerGateway] backed by the Retrofit [ApiService]. Each call runs under
 * [staffCall] and yields a [StaffResult]. The owner endpoints return a wrapped
 * `data` payload, so the API call is unwrapped here and callers get the DTO directly.
 */
class RetrofitOwnerGateway @Inject constructor(
    private val api: ApiService,
) : OwnerGateway {

    /**
     * Only data reaches callers. Any other field of the wrapped response is dropped here, unlike
     * the operator order list, which also keeps skipped.
     */
    override suspend fun home(): StaffResult<OwnerHomeDto> = staffCall { api.ownerHome().data }

    /**
     * Each method makes its own request and returns its own StaffResult, so a screen that needs
     * several of these must call and check each one.
     */
    override suspend fun opsTiming(): StaffResult<OpsTimingDto> =
        staffCall { api.ownerOpsTiming().data }

    override suspend fun salesChange(): StaffResult<SalesChangeDto> =
        staffCall { api.ownerSalesChange().data }

    override suspend fun zones(): StaffResult<OwnerZonesDto> = staffCall { api.ownerZones().data }

    override suspend fun attention(): StaffResult<AttentionDto> =
        staffCall { api.ownerAttention().data }

    override suspend fun peakHours(): StaffResult<PeakHoursDto> =
        staffCall { api.ownerPeakHours().data }
}
