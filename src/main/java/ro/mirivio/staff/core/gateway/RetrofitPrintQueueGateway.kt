/*
 * Implements PrintQueueGateway over ApiService. Each method makes one API call inside a staffCall
 * block, and that block's value becomes the StaffResult. Claim, report and reprint return the
 * response's data field, while offerable repackages the page.
 */
package ro.mirivio.staff.core.gateway

import javax.inject.Inject
import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.network.PrintClaimRequest
import ro.mirivio.staff.core.network.PrintJobDto
import ro.mirivio.staff.core.network.PrintResultRequest
import ro.mirivio.staff.core.network.ReprintResultDto
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.staffCall

class RetrofitPrintQueueGateway @Inject constructor(private val api: ApiService) : PrintQueueGateway {
    override suspend fun offerable(page: Int): StaffResult<PrintQueuePage> = staffCall {
        val data = api.printJobs(page)
        // Copies the response's items, hasMore flag and skipped count unchanged into
        // PrintQueuePage, with no filtering or paging here.
        PrintQueuePage(data.data, data.hasMore, data.skipped)
    }

    override suspend fun claim(id: Long, deviceId: String): StaffResult<PrintJobDto> = staffCall {
        // deviceId goes into the claim body unchanged.
        api.claimPrintJob(id, PrintClaimRequest(deviceId = deviceId)).data
    }

    /**
     * The status, a possibly null reason and the deviceId travel together in one
     * PrintResultRequest.
     */
    override suspend fun report(id: Long, status: String, reason: String?, deviceId: String): StaffResult<PrintJobDto> =
        staffCall {
            api.printJobResult(
                id,
                PrintResultRequest(status = status, reason = reason, deviceId = deviceId),
            ).data
        }

    /**
     * publicId is forwarded as given.
     */
    override suspend fun reprint(publicId: String): StaffResult<ReprintResultDto> = staffCall {
        api.reprint(publicId).data
    }
}
