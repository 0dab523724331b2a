/*
 * Turns waiter actions on a table session into ApiService calls: messages, moving, merging,
 * handing over, bill flags, cancellation, rejected lines and splitting the bill into notes. Each
 * response's data is mapped into domain models wrapped in StaffResult. Almost every method goes
 * through call, so a thrown exception becomes a failure result from StaffResultMapper instead of
 * reaching the caller. Two pieces of state are kept: the bar suggestion list held in memory, and
 * the last notes payload stored in NotaCache. Only notes writes that cache entry, and it is read
 * back only when a notes request fails with Offline or Timeout.
 */
package ro.mirivio.staff.feature.waiter.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.StaffResultMapper
import ro.mirivio.staff.feature.waiter.data.local.NotaCache
import ro.mirivio.staff.feature.waiter.data.mapper.toDomain
import ro.mirivio.staff.feature.waiter.data.remote.AllocateLineRequest
import ro.mirivio.staff.feature.waiter.data.remote.CancelSessionRequest
import ro.mirivio.staff.feature.waiter.data.remote.CreateNoteRequest
import ro.mirivio.staff.feature.waiter.data.remote.MergeSessionRequest
import ro.mirivio.staff.feature.waiter.data.remote.MoveSessionRequest
import ro.mirivio.staff.feature.waiter.data.remote.PredareRequest
import ro.mirivio.staff.feature.waiter.data.remote.RenameNoteRequest
import ro.mirivio.staff.feature.waiter.data.remote.ResolveLineRequest
import ro.mirivio.staff.feature.waiter.data.remote.SendMessageRequest
import ro.mirivio.staff.feature.waiter.data.remote.TableNotesDto
import ro.mirivio.staff.feature.waiter.data.remote.UnmergeSessionRequest
import ro.mirivio.staff.feature.waiter.domain.model.BillRequest
import ro.mirivio.staff.feature.waiter.domain.model.CancelledSession
import ro.mirivio.staff.feature.waiter.domain.model.CandidatPredare
import ro.mirivio.staff.feature.waiter.domain.model.MasaPredata
import ro.mirivio.staff.feature.waiter.domain.model.MergedSession
import ro.mirivio.staff.feature.waiter.domain.model.MessagePreset
import ro.mirivio.staff.feature.waiter.domain.model.MessageTarget
import ro.mirivio.staff.feature.waiter.domain.model.MovedSession
import ro.mirivio.staff.feature.waiter.domain.model.NoteAllocation
import ro.mirivio.staff.feature.waiter.domain.model.RejectionResolution
import ro.mirivio.staff.feature.waiter.domain.model.TableNote
import ro.mirivio.staff.feature.waiter.domain.model.TableNotes
import ro.mirivio.staff.feature.waiter.domain.repository.OspatarRepository

@Singleton
class OspatarRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val cache: NotaCache,
) : OspatarRepository {

    /** Sugestiile de bar din ultimul răspuns la noteSuggestions. */
    @Volatile
    private var sugestiiBar: List<String>? = null

    override suspend fun messagePresets() = call {
        api.messagePresets().data.map { MessagePreset(key = it.key, label = it.label) }
    }

    /**
     * Besides returning the note suggestions, this remembers the bar list from the same response,
     * so a later barSuggestions call can answer without another request.
     */
    override suspend fun noteSuggestions() = call {
        val dto = api.noteSuggestions()
        sugestiiBar = dto.bar
        dto.data
    }

    /**
     * Returns the remembered bar list if one is held, otherwise fetches noteSuggestions and
     * remembers its bar part; until a non-null list has been remembered, each call fetches again.
     * It uses runCatching directly but maps success and failure the same way call does.
     */
    override suspend fun barSuggestions() = runCatching {
        sugestiiBar ?: run {
            val dto = api.noteSuggestions()
            sugestiiBar = dto.bar
            dto.bar
        }
    }.fold(
        onSuccess = { StaffResult.Success(it) },
        onFailure = { StaffResultMapper.failure(it) },
    )

    /**
     * The response body is ignored, so success only means the request did not throw; the
     * idempotency key and clientSentAt are forwarded unchanged.
     */
    override suspend fun sendMessage(
        sessionId: String, target: MessageTarget, presetKey: String?,
        body: String?, idempotencyKey: String, clientSentAt: String,
    ) = runCatching {
        api.sendTableMessage(
            session = sessionId,
            idempotencyKey = idempotencyKey,
            body = SendMessageRequest(target.wire, presetKey, body, clientSentAt),
        )
        Unit
    }.fold(onSuccess = { StaffResult.Success(Unit) }, onFailure = StaffResultMapper::failure)

    /**
     * Move, merge and unmerge share one shape: forward the session id and idempotency key, put
     * clientSentAt in the request body, and copy the returned ids into a small domain record.
     */
    override suspend fun move(
        sessionId: String, targetTableId: Long, idempotencyKey: String, clientSentAt: String,
    ) = call {
        val data = api.moveSession(
            session = sessionId,
            idempotencyKey = idempotencyKey,
            body = MoveSessionRequest(targetTableId, clientSentAt),
        ).data
        MovedSession(data.session_id, data.table_id, data.table_code)
    }

    override suspend fun merge(
        sessionId: String, otherSessionId: Long, idempotencyKey: String, clientSentAt: String,
    ) = call {
        val data = api.mergeSessions(
            session = sessionId,
            idempotencyKey = idempotencyKey,
            body = MergeSessionRequest(otherSessionId, clientSentAt),
        ).data
        MergedSession(data.primary_session_id, data.merged_session_id)
    }

    /**
     * Unmerge reuses MergedSession for its reply, reading the same primary and merged session ids
     * as merge.
     */
    override suspend fun unmerge(sessionId: String, idempotencyKey: String, clientSentAt: String) =
        call {
            val data = api.unmergeSession(
                session = sessionId,
                idempotencyKey = idempotencyKey,
                body = UnmergeSessionRequest(clientSentAt),
            ).data
            MergedSession(data.primary_session_id, data.merged_session_id)
        }

    /**
     * Each candidate keeps only user id and name, in the order the server returned them.
     */
    override suspend fun predareCandidati(sessionId: String) = call {
        api.predareCandidati(sessionId).data.map { CandidatPredare(it.user_id, it.name) }
    }

    override suspend fun predaMasa(
        sessionId: String, toUserId: Long, idempotencyKey: String, clientSentAt: String,
    ) = call {
        val data = api.predaMasa(
            session = sessionId,
            idempotencyKey = idempotencyKey,
            body = PredareRequest(toUserId, clientSentAt),
        ).data
        // A missing held_by gives null for both name and id, and an id that is empty or only
        // whitespace also becomes null, so consumers can test heldById against null alone.
        MasaPredata(
            sessionId = data.session_id,
            heldByName = data.held_by?.name,
            tableCode = data.table_code,
            // Un id gol pe wire e tot „nimeni".
            heldById = data.held_by?.id?.takeIf { it.isNotBlank() },
        )
    }

    /**
     * On success the raw DTO is saved under kind "notes" with the current time and then mapped. On
     * failure the mapped error is returned, unless cachedNotes can rebuild a snapshot, in which
     * case a Success carrying the save time is returned.
     */
    override suspend fun notes(sessionId: String): StaffResult<TableNotes> =
        runCatching {
            val dto = api.tableNotes(sessionId).data
            // Persistăm starea primită de la server înainte de mapare.
            cache.save(
                kind = "notes",
                sessionId = sessionId,
                json = NotesJson.encodeToString(TableNotesDto.serializer(), dto),
                atMillis = System.currentTimeMillis(),
            )
            // Because the save runs first inside runCatching, an exception from cache.save fails
            // the call and goes to the same fallback as a network error. toNotes sorts notes by
            // position, so notes at positions 2, 0, 1 come out as 0, 1, 2.
            toNotes(dto)
        }.fold(
            onSuccess = { StaffResult.Success(it) },
            // Fallback: ultima stare salvată, marcată cu momentul salvării.
            onFailure = { cause ->
                val err = StaffResultMapper.failure(cause)
                cachedNotes(sessionId, err)?.let { StaffResult.Success(it) } ?: err
            },
        )

    /**
     * Returns null, keeping the original error, when nothing is cached for the session, when the
     * failure is anything other than Offline or Timeout, or when the stored JSON does not decode.
     * Otherwise the snapshot gets cachedAt set to the save time.
     */
    private fun cachedNotes(sessionId: String, failure: StaffResult<TableNotes>): TableNotes? {
        // load yields a pair of payload and save time in milliseconds; null means nothing was
        // saved for this session.
        val (payloadJson, savedAtMs) = cache.load("notes", sessionId) ?: return null
        // Doar eșecurile de transport (offline/timeout) cad pe notele din cache.
        if (failure !is StaffResult.Offline && failure !is StaffResult.Timeout) return null
        // NotesJson ignores unknown keys, so extra fields in a stored payload do not stop
        // decoding, while a malformed payload becomes null through getOrNull.
        return runCatching {
            toNotes(NotesJson.decodeFromString(TableNotesDto.serializer(), payloadJson))
        }.getOrNull()?.copy(cachedAt = savedAtMs)
    }

    /**
     * Each note edit from here on returns the server's full notes state for the session, mapped by
     * toNotes. These results are not written to NotaCache, so the offline fallback in notes still
     * serves the state from the last successful notes call.
     */
    override suspend fun renameNote(sessionId: String, noteId: String, name: String) = call {
        val data = api.renameTableNote(
            sessionId, noteId, RenameNoteRequest(name),
        ).data
        toNotes(data)
    }

    override suspend fun addNote(sessionId: String, label: String?) = call {
        val data = api.createTableNote(sessionId, CreateNoteRequest(label)).data
        toNotes(data)
    }

    // --- Distribuirea notelor ---

    override suspend fun removeNote(sessionId: String, noteId: String) = call {
        val data = api.deleteTableNote(sessionId, noteId).data
        toNotes(data)
    }

    /**
     * quantity and shares are forwarded as given in AllocateLineRequest; the reply replaces the
     * whole notes state, not just this line.
     */
    override suspend fun allocate(
        sessionId: String, noteId: String, itemId: String, quantity: Int, shares: Int,
    ) = call {
        val data = api.allocateLine(
            sessionId, noteId, itemId, AllocateLineRequest(quantity, shares),
        ).data
        toNotes(data)
    }

    override suspend fun deallocate(sessionId: String, noteId: String, itemId: String) = call {
        val data = api.deallocateLine(sessionId, noteId, itemId).data
        toNotes(data)
    }

    /**
     * No note id is sent, only the item; the returned state is mapped like the other note edits.
     */
    override suspend fun splitAcrossAll(sessionId: String, itemId: String) = call {
        val data = api.splitLineAcrossNotes(sessionId, itemId).data
        toNotes(data)
    }

    // --- Flux pe rând al chelnerului ---

    override suspend fun resolveRejected(
        sessionId: String, itemId: String, resolution: RejectionResolution,
        productId: Long?, idempotencyKey: String, clientSentAt: String,
    ) = call {
        val data = api.resolveRejectedLine(
            sessionId, itemId, idempotencyKey,
            ResolveLineRequest(resolution.wire, productId, clientSentAt),
        ).data
        data.toDomain()
    }

    /**
     * The reply's session id, status, affected wave and line counts and reason text are copied
     * into CancelledSession as received.
     */
    override suspend fun cancelSession(
        sessionId: String, reasonText: String, reasonCode: String?,
        idempotencyKey: String, clientSentAt: String,
    ) = call {
        val data = api.cancelTableSession(
            sessionId, idempotencyKey,
            CancelSessionRequest(
                reasonText, reasonCode, clientSentAt,
            ),
        ).data
        CancelledSession(
            data.session_id, data.status, data.waves_affected, data.lines_affected,
            data.reason_text,
        )
    }

    /**
     * Setting and clearing the bill request both return the session id and bill_requested_at, so
     * callers read the resulting state from the reply.
     */
    override suspend fun markBillRequested(sessionId: String) = call {
        val data = api.markBillRequested(sessionId).data
        BillRequest(
            data.session_id, data.bill_requested_at,
        )
    }

    override suspend fun clearBillRequested(sessionId: String) = call {
        val data = api.clearBillRequested(sessionId).data
        BillRequest(
            data.session_id, data.bill_requested_at,
        )
    }

    // -- mapare grilă --
    private fun toNotes(dto: TableNotesDto) = TableNotes(
        sessionId = dto.table_session_id,
        total = dto.total,
        unallocated = dto.unallocated,
        allNotesCovered = dto.all_notes_covered,
        notes = dto.notes.sortedBy { it.position }.map { d ->
            TableNote(
                id = d.id,
                label = d.label,
                position = d.position,
                amount = d.amount,
                paid = d.paid,
                wantsInvoice = d.wants_invoice,
                allocations = d.allocations.map { a ->
                    NoteAllocation(a.order_item_id, a.name, a.quantity, a.shares, a.amount)
                },
            )
        },
    )

    /**
     * Being inline lets block call suspend functions of the enclosing suspend method. runCatching
     * catches every Throwable thrown by block, and StaffResultMapper decides which failure kind it
     * becomes.
     */
    private inline fun <T> call(block: () -> T): StaffResult<T> = runCatching(block).fold(
        onSuccess = { StaffResult.Success(it) },
        onFailure = StaffResultMapper::failure,
    )

    /**
     * One instance serves both encoding in notes and decoding in cachedNotes, so writer and reader
     * use the same settings.
     */
    private companion object {
        /** Json tolerant la chei necunoscute, folosit pentru cache-ul notelor. */
        val NotesJson = Json { ignoreUnknownKeys = true }
    }
}
