package ro.mirivio.staff.feature.waiter.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException
import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.StaffResultMapper
import ro.mirivio.staff.feature.waiter.data.mapper.toDomain
import ro.mirivio.staff.feature.waiter.data.remote.GuestsPatchRequest
import ro.mirivio.staff.feature.waiter.data.remote.OpenTableSessionRequest
import ro.mirivio.staff.feature.waiter.domain.model.PersoaneMasa
import ro.mirivio.staff.feature.waiter.domain.model.TableSession
import ro.mirivio.staff.feature.waiter.domain.repository.TableSessionRepository

@Singleton
class TableSessionRepositoryImpl @Inject constructor(
    private val api: ApiService,
) : TableSessionRepository {

    /**
     * Same request as openWithGuests, with guest_count sent as null.
     */
    override suspend fun openOrResume(
        tableId: Long,
        assignmentVersion: Long,
        idempotencyKey: String,
    ): StaffResult<TableSession> = openWithGuests(
        tableId = tableId, assignmentVersion = assignmentVersion,
        idempotencyKey = idempotencyKey, guestCount = null,
    )

    override suspend fun openWithGuests(
        tableId: Long,
        assignmentVersion: Long,
        idempotencyKey: String,
        guestCount: Int?,
    ): StaffResult<TableSession> = runCatching {
        // The idempotency key goes to the call as its own argument, while the assignment version
        // and optional guest count form the request body.
        val envelope = api.openOrResumeTableSession(
            table = tableId,
            idempotencyKey = idempotencyKey,
            body = OpenTableSessionRequest(
                assignment_version = assignmentVersion,
                guest_count = guestCount,
            ),
        )
        envelope.data.toDomain()
    }.fold({ StaffResult.Success(it) }, { StaffResultMapper.failure(it) })

    override suspend fun persoane(sessionId: String): StaffResult<PersoaneMasa> = runCatching {
        api.persoane(sessionId).data.toDomain()
    }.fold({ StaffResult.Success(it) }, { StaffResultMapper.failure(it) })

    override suspend fun corecteazaPersoane(
        sessionId: String,
        guestCount: Int,
        clientSentAt: String,
    ): StaffResult<PersoaneMasa> = runCatching {
        // clientSentAt is forwarded unchanged as client_sent_at, with no parsing or validation
        // here.
        api.corecteazaPersoane(
            session = sessionId,
            body = GuestsPatchRequest(guest_count = guestCount, client_sent_at = clientSentAt),
        ).data.toDomain()
    }.fold({ StaffResult.Success(it) }, { StaffResultMapper.failure(it) })

    override suspend fun getActiveSession(tableId: Long): StaffResult<TableSession?> =
        runCatching {
            api.getTableSession(tableId).data.toDomain()
        }.fold(
            onSuccess = { StaffResult.Success(it) },
            onFailure = { t ->
                // A 404 means the table has no active session.
                if (t is HttpException && t.code() == 404) {
                    StaffResult.Success(null)
                } else {
                    // Any other HTTP status, and any non-HTTP error, goes through the shared
                    // mapper like the other methods.
                    StaffResultMapper.failure(t)
                }
            },
        )
}
