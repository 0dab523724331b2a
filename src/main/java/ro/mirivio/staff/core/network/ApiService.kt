/*
 * Declares the app's REST routes as Retrofit suspend functions. Retrofit builds the implementation
 * at runtime from the annotations, turning each call's path, query, header and body arguments into
 * one HTTP request and converting the response into the declared return type. Paths have no
 * leading slash, so they resolve against the configured base URL's path. Routes that return
 * Response<Unit> give the caller the status without throwing on error codes, while routes that
 * return a parsed type throw HttpException on non-2xx statuses. The interface holds no state;
 * several write routes take an Idempotency-Key header whose value the caller chooses.
 */
package ro.mirivio.staff.core.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import ro.mirivio.staff.core.version.AppVersionDto
import ro.mirivio.staff.feature.waiter.data.offline.OutboxDiscardRequest
import ro.mirivio.staff.feature.waiter.data.remote.AddDraftItemRequest
import ro.mirivio.staff.feature.waiter.data.remote.AllocateLineRequest
import ro.mirivio.staff.feature.waiter.data.remote.BillRequestedDto
import ro.mirivio.staff.feature.waiter.data.remote.CancelSessionRequest
import ro.mirivio.staff.feature.waiter.data.remote.CancelledSessionDto
import ro.mirivio.staff.feature.waiter.data.remote.ChangeGarnishRequest
import ro.mirivio.staff.feature.waiter.data.remote.CloseSessionRequest
import ro.mirivio.staff.feature.waiter.data.remote.ClosedSessionDto
import ro.mirivio.staff.feature.waiter.data.remote.CreateNoteRequest
import ro.mirivio.staff.feature.waiter.data.remote.GuestsDto
import ro.mirivio.staff.feature.waiter.data.remote.GuestsPatchRequest
import ro.mirivio.staff.feature.waiter.data.remote.MergeSessionRequest
import ro.mirivio.staff.feature.waiter.data.remote.MergedSessionDto
import ro.mirivio.staff.feature.waiter.data.remote.MessagePresetDto
import ro.mirivio.staff.feature.waiter.data.remote.MoveSessionRequest
import ro.mirivio.staff.feature.waiter.data.remote.MovedSessionDto
import ro.mirivio.staff.feature.waiter.data.remote.NoteSuggestionsDto
import ro.mirivio.staff.feature.waiter.data.remote.OpenTableSessionRequest
import ro.mirivio.staff.feature.waiter.data.remote.PredareCandidatDto
import ro.mirivio.staff.feature.waiter.data.remote.PredareDto
import ro.mirivio.staff.feature.waiter.data.remote.PredareRequest
import ro.mirivio.staff.feature.waiter.data.remote.RecordPaymentRequest
import ro.mirivio.staff.feature.waiter.data.remote.RenameNoteRequest
import ro.mirivio.staff.feature.waiter.data.remote.ResolveLineRequest
import ro.mirivio.staff.feature.waiter.data.remote.SendMessageRequest
import ro.mirivio.staff.feature.waiter.data.remote.SendWaveRequest
import ro.mirivio.staff.feature.waiter.data.remote.SentMessageDto
import ro.mirivio.staff.feature.waiter.data.remote.SessionPaymentDto
import ro.mirivio.staff.feature.waiter.data.remote.TableBillDto
import ro.mirivio.staff.feature.waiter.data.remote.TableDraftDto
import ro.mirivio.staff.feature.waiter.data.remote.TableNotesDto
import ro.mirivio.staff.feature.waiter.data.remote.TableSessionDto
import ro.mirivio.staff.feature.waiter.data.remote.TableWaveDto
import ro.mirivio.staff.feature.waiter.data.remote.UnmergeSessionRequest
import ro.mirivio.staff.feature.waiter.data.remote.UpdateDraftItemRequest
import ro.mirivio.staff.feature.waiter.data.remote.WaiterBootstrapDto
import ro.mirivio.staff.feature.waiter.data.remote.WaiterFloorDto
import ro.mirivio.staff.feature.waiter.data.remote.WaiterJoinRequestDto
import ro.mirivio.staff.feature.waiter.data.remote.WaiterMembershipResponseDto
import ro.mirivio.staff.feature.waiter.data.remote.WaiterShiftDetailDto
import ro.mirivio.staff.feature.waiter.data.remote.WaiterShiftDto
import ro.mirivio.staff.feature.waiter.data.remote.WaiterShiftSummaryDto

/**
 * Rutele REST ale aplicației, ca funcții Retrofit `suspend`.
 */
interface ApiService {

    // ── Autentificare ───────────────────────────────────────────────────────

    @POST("auth/token")
    suspend fun login(@Body body: LoginRequest): Wrapped<TokenData>

    // ── Identitate ──────────────────────────────────────────────────────────

    @GET("me")
    suspend fun me(): Wrapped<MeData>

    // ── Comenzi POS ─────────────────────────────────────────────────────────

    @POST("carts")
    suspend fun openCart(): Wrapped<CartOpenedDto>

    /**
     * Kotlin fills the defaults at the call site, and Retrofit leaves out a query parameter whose
     * value is null. For example, cart(5) requests carts/5?type=delivery with no zone_id, while
     * cart(5, "pickup", 3) adds zone_id=3.
     */
    @GET("carts/{id}")
    suspend fun cart(
        @Path("id") id: Long,
        @Query("type") type: String = "delivery",
        @Query("zone_id") zoneId: Long? = null,
    ): Wrapped<CartDto>

    /**
     * Because the return type is Response<Unit>, an error status does not throw here. The caller
     * has to check isSuccessful or code() itself, and any response body is discarded.
     */
    @POST("carts/{id}/items")
    suspend fun addCartItem(
        @Path("id") id: Long,
        @Body body: AddCartItemRequest,
    ): Response<Unit>

    /**
     * lineKey is URL-encoded as a single path segment, so a slash inside a key is escaped rather
     * than splitting the path. Failures come back only as the Response status, as with
     * addCartItem.
     */
    @PATCH("carts/{id}/items/{lineKey}")
    suspend fun updateCartItem(
        @Path("id") id: Long,
        @Path("lineKey") lineKey: String,
        @Body body: UpdateCartItemRequest,
    ): Response<Unit>

    /**
     * Uses the same carts/{id}/items/{lineKey} path as updateCartItem, but with DELETE and no
     * body. The outcome is visible only through the returned Response.
     */
    @DELETE("carts/{id}/items/{lineKey}")
    suspend fun removeCartItem(
        @Path("id") id: Long,
        @Path("lineKey") lineKey: String,
    ): Response<Unit>

    /**
     * The caller's key goes out as the Idempotency-Key header. Retrying the same placement with
     * the same key, rather than a fresh one, is what lets the header mark the request as a repeat.
     */
    @POST("carts/{id}/place")
    suspend fun placeCallOrder(
        @Path("id") id: Long,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: PlaceCallOrderRequest,
    ): Wrapped<PlacedOrderDto>

    // ── Comenzi (listă paginată + respingere cu motiv) ──────────────────────

    @GET("orders")
    suspend fun orders(@Query("per_page") perPage: Int = 100): PageData<OrderSummaryDto>

    /** Aceeași listă, cu liniile fiecărei comenzi incluse. */
    @GET("orders?include=lines")
    suspend fun ordersWithLines(@Query("per_page") perPage: Int = 100): PageData<OrderDetailDto>

    /**
     * Orders are addressed by a string public id here and in the routes below, not by a numeric
     * id. transition, rejectOrder and markSectionReady return the same WrappedOrder type.
     */
    @GET("orders/{publicId}")
    suspend fun order(@Path("publicId") publicId: String): WrappedOrder

    /**
     * TransitionRequest is also the body of transitionDelivery. The result is the order in
     * WrappedOrder form, and an error status throws instead of returning.
     */
    @POST("orders/{publicId}/transition")
    suspend fun transition(
        @Path("publicId") publicId: String,
        @Body body: TransitionRequest,
    ): WrappedOrder

    /**
     * Sends the RejectRequest body to the order's reject path and gets back the order in
     * WrappedOrder form.
     */
    @POST("orders/{publicId}/reject")
    suspend fun rejectOrder(
        @Path("publicId") publicId: String,
        @Body body: RejectRequest,
    ): WrappedOrder

    /**
     * Takes no parameters and returns WrappedReasons, not the generic Wrapped type.
     */
    @GET("rejection-reasons")
    suspend fun rejectionReasons(): WrappedReasons

    // ── Dispozitive / notificări push ───────────────────────────────────────

    @POST("devices")
    suspend fun registerDevice(@Body body: DeviceTokenRequest): Response<Unit>

    @HTTP(method = "DELETE", path = "devices", hasBody = true)
    suspend fun unregisterDevice(@Body body: DeviceTokenRequest): Response<Unit>

    // ── Catalog ─────────────────────────────────────────────────────────────

    @GET("products")
    suspend fun products(
        @Query("q") q: String? = null,
        @Query("per_page") perPage: Int = 100,
        @Query("page") page: Int = 1,
        @Query("canal") canal: String? = null,
    ): PageData<ProductDto>

    /**
     * No page or per_page is sent, so the response holds whatever page the server returns by
     * default.
     */
    @GET("delivery-zones")
    suspend fun deliveryZones(): PageData<ZoneDto>

    // ── Prep: joburi de printare ────────────────────────────────────────────

    @GET("print-jobs")
    suspend fun printJobs(
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 50,
    ): PageData<PrintJobDto>

    /**
     * Takes no parameters and returns Wrapped<AppVersionDto>, even though it is declared between
     * the print-job routes.
     */
    @GET("app-version")
    suspend fun appVersion(): Wrapped<AppVersionDto>

    /**
     * The job is addressed by a numeric id and the PrintClaimRequest body travels with it. The
     * updated job comes back in the same PrintJobDto shape that printJobResult returns.
     */
    @POST("print-jobs/{id}/claim")
    suspend fun claimPrintJob(
        @Path("id") id: Long,
        @Body body: PrintClaimRequest,
    ): Wrapped<PrintJobDto>

    /**
     * Posts a PrintResultRequest for the job id and returns the job as PrintJobDto, an error
     * status throwing HttpException.
     */
    @POST("print-jobs/{id}/result")
    suspend fun printJobResult(
        @Path("id") id: Long,
        @Body body: PrintResultRequest,
    ): Wrapped<PrintJobDto>

    // ── Opțiuni de programare ───────────────────────────────────────────────

    @GET("schedule-options")
    suspend fun scheduleOptions(): Wrapped<ScheduleOptionsDto>

    // ── Prep: secțiuni gata + retipărire ────────────────────────────────────

    @POST("orders/{publicId}/sections/{section}/ready")
    suspend fun markSectionReady(
        @Path("publicId") publicId: String,
        @Path("section") section: String,
    ): WrappedOrder

    /**
     * Has no body. It returns a ReprintResultDto rather than the order, unlike markSectionReady
     * above.
     */
    @POST("orders/{publicId}/reprint")
    suspend fun reprint(@Path("publicId") publicId: String): Wrapped<ReprintResultDto>

    // ── Încasare prin aplicație ─────────────────────────────────────────────

    @POST("orders/{publicId}/settlement/settle")
    suspend fun settleOrder(
        @Path("publicId") publicId: String,
        @Body body: SettleRequest,
    ): WrappedSettlementOutcome

    /**
     * The public id in the path is the only input. The result type is WrappedSettlementOutcome,
     * shared with settleOrder.
     */
    @POST("orders/{publicId}/settlement/defer-to-owner")
    suspend fun deferSettlementToOwner(
        @Path("publicId") publicId: String,
    ): WrappedSettlementOutcome

    // ── Sesiuni de masă ─────────────────────────────────────────────────────

    @GET("waiter/tables/{table}/session")
    suspend fun getTableSession(@Path("table") table: Long): Wrapped<TableSessionDto>

    /** Deschide sau reia sesiunea de pe masă. */
    @POST("waiter/tables/{table}/sessions")
    suspend fun openOrResumeTableSession(
        @Path("table") table: Long,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: OpenTableSessionRequest,
    ): Wrapped<TableSessionDto>

    /**
     * Session routes take a string session id, while the table routes above take a Long table id.
     * Every session write from here on that declares an Idempotency-Key header needs a
     * caller-supplied key.
     */
    @POST("waiter/sessions/{session}/close")
    suspend fun closeSession(
        @Path("session") session: String,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: CloseSessionRequest,
    ): Wrapped<ClosedSessionDto>

    /**
     * Follows the same key-and-body pattern as closeSession, returning a CancelledSessionDto.
     */
    @POST("waiter/sessions/{session}/cancel")
    suspend fun cancelTableSession(
        @Path("session") session: String,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: CancelSessionRequest,
    ): Wrapped<CancelledSessionDto>

    /**
     * Posts a MoveSessionRequest under the source session's path, with a caller-chosen
     * Idempotency-Key, and returns a MovedSessionDto.
     */
    @POST("waiter/sessions/{session}/move")
    suspend fun moveSession(
        @Path("session") session: String,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: MoveSessionRequest,
    ): Wrapped<MovedSessionDto>

    /**
     * The session in the path is the one the merge request is posted under. The other party is
     * described only by MergeSessionRequest.
     */
    @POST("waiter/sessions/{session}/merge")
    suspend fun mergeSessions(
        @Path("session") session: String,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: MergeSessionRequest,
    ): Wrapped<MergedSessionDto>

    /**
     * Returns MergedSessionDto, the same shape mergeSessions returns, and likewise needs a
     * caller-chosen Idempotency-Key.
     */
    @POST("waiter/sessions/{session}/unmerge")
    suspend fun unmergeSession(
        @Path("session") session: String,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: UnmergeSessionRequest,
    ): Wrapped<MergedSessionDto>

    // ── Draft-ul de masă ────────────────────────────────────────────────────

    @GET("waiter/sessions/{session}/draft")
    suspend fun tableDraft(@Path("session") session: String): Wrapped<TableDraftDto>

    /**
     * Each draft edit returns the whole TableDraftDto rather than just the changed line. These
     * draft add, update and remove routes send no Idempotency-Key.
     */
    @POST("waiter/sessions/{session}/draft/items")
    suspend fun addTableDraftItem(
        @Path("session") session: String,
        @Body body: AddDraftItemRequest,
    ): Wrapped<TableDraftDto>

    /**
     * lineKey is URL-encoded as one path segment. The PATCH body carries only what
     * UpdateDraftItemRequest holds, and the full draft comes back.
     */
    @PATCH("waiter/sessions/{session}/draft/items/{lineKey}")
    suspend fun updateTableDraftItem(
        @Path("session") session: String,
        @Path("lineKey") lineKey: String,
        @Body body: UpdateDraftItemRequest,
    ): Wrapped<TableDraftDto>

    /**
     * Uses the same path as updateTableDraftItem with DELETE. It returns the full draft, not a
     * bare status as removeCartItem does.
     */
    @DELETE("waiter/sessions/{session}/draft/items/{lineKey}")
    suspend fun removeTableDraftItem(
        @Path("session") session: String,
        @Path("lineKey") lineKey: String,
    ): Wrapped<TableDraftDto>

    /**
     * Unlike the other draft routes this one carries an Idempotency-Key. It is addressed by a
     * string item id under lines, not by a draft lineKey, and still returns the draft.
     */
    @POST("waiter/sessions/{session}/lines/{item}/resolve")
    suspend fun resolveRejectedLine(
        @Path("session") session: String,
        @Path("item") item: String,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: ResolveLineRequest,
    ): Wrapped<TableDraftDto>

    // ── Pașii de pe masă (trimitere + anulare) ──────────────────────────────

    /** Trimite draft-ul ca pas nou. */
    @POST("waiter/sessions/{session}/send")
    suspend fun sendTableWave(
        @Path("session") session: String,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: SendWaveRequest,
    ): Wrapped<TableWaveDto>

    /**
     * Lists the session's waves under the orders path. Each element has the TableWaveDto shape
     * that sendTableWave returns for a single wave.
     */
    @GET("waiter/sessions/{session}/orders")
    suspend fun tableWaves(@Path("session") session: String): Wrapped<List<TableWaveDto>>

    /**
     * The wave is addressed by the string order segment. There is no body and no Idempotency-Key
     * here, unlike sendTableWave.
     */
    @POST("waiter/sessions/{session}/orders/{order}/cancel")
    suspend fun cancelTableWave(
        @Path("session") session: String,
        @Path("order") order: String,
    ): Wrapped<TableWaveDto>

    /**
     * Shares the lines/{item} addressing with resolveRejectedLine but returns a TableWaveDto
     * instead of the draft.
     */
    @POST("waiter/sessions/{session}/lines/{item}/garnish")
    suspend fun changeLineGarnish(
        @Path("session") session: String,
        @Path("item") item: String,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: ChangeGarnishRequest,
    ): Wrapped<TableWaveDto>

    // ── Clienți POS ─────────────────────────────────────────────────────────

    /** Clienții salvați cu numărul de telefon dat. */
    @GET("customers/search")
    suspend fun searchCustomers(
        @Query("phone") phone: String,
        @Query("per_page") perPage: Int = 25,
    ): PageData<CustomerHitDto>

    /** Detaliul clientului, cu adresele lui salvate. */
    @GET("customers/{id}")
    suspend fun customer(@Path("id") id: Long): Wrapped<CustomerDto>

    /** Salvează o adresă sub clientul dat. */
    @POST("customers/{id}/addresses")
    suspend fun saveCustomerAddress(
        @Path("id") id: Long,
        @Body body: SaveAddressRequest,
    ): Wrapped<AddressDto>

    // ── Masa: persoane, note, plăți, mesaje, predare ────────────────────────

    @GET("waiter/sessions/{session}/guests")
    suspend fun persoane(@Path("session") session: String): Wrapped<GuestsDto>

    /**
     * PATCH with a GuestsPatchRequest body on the same path persoane reads, returning the updated
     * GuestsDto.
     */
    @PATCH("waiter/sessions/{session}/guests")
    suspend fun corecteazaPersoane(
        @Path("session") session: String, @Body body: GuestsPatchRequest,
    ): Wrapped<GuestsDto>

    /**
     * POST and DELETE on the same bill-requested path set and clear the flag. Neither sends a
     * body, and both return BillRequestedDto.
     */
    @POST("waiter/sessions/{session}/bill-requested")
    suspend fun markBillRequested(@Path("session") session: String): Wrapped<BillRequestedDto>

    /**
     * Same path as markBillRequested, with DELETE and no body. An error status throws because the
     * return type is a parsed Wrapped value.
     */
    @DELETE("waiter/sessions/{session}/bill-requested")
    suspend fun clearBillRequested(@Path("session") session: String): Wrapped<BillRequestedDto>

    /**
     * Every note route below, reads and writes alike, returns the full TableNotesDto. A caller can
     * therefore use the latest response as the whole notes state.
     */
    @GET("waiter/sessions/{session}/notes")
    suspend fun tableNotes(@Path("session") session: String): Wrapped<TableNotesDto>

    @POST("waiter/sessions/{session}/notes")
    suspend fun createTableNote(
        @Path("session") session: String, @Body body: CreateNoteRequest,
    ): Wrapped<TableNotesDto>

    /**
     * PUT places one line on one note, with both ids in the path plus the AllocateLineRequest
     * body. deallocateLine uses the identical path with DELETE and no body.
     */
    @PUT("waiter/sessions/{session}/notes/{note}/lines/{item}")
    suspend fun allocateLine(
        @Path("session") session: String, @Path("note") note: String,
        @Path("item") item: String, @Body body: AllocateLineRequest,
    ): Wrapped<TableNotesDto>

    /**
     * Same note/line path as allocateLine, removing the pairing with no body.
     */
    @DELETE("waiter/sessions/{session}/notes/{note}/lines/{item}")
    suspend fun deallocateLine(
        @Path("session") session: String, @Path("note") note: String,
        @Path("item") item: String,
    ): Wrapped<TableNotesDto>

    /**
     * Only the line is named, with no note id in the path, and no body is sent.
     */
    @POST("waiter/sessions/{session}/lines/{item}/split-all")
    suspend fun splitLineAcrossNotes(
        @Path("session") session: String, @Path("item") item: String,
    ): Wrapped<TableNotesDto>

    /**
     * PATCH on the note path with a RenameNoteRequest body. deleteTableNote uses the same path
     * with DELETE.
     */
    @PATCH("waiter/sessions/{session}/notes/{note}")
    suspend fun renameTableNote(
        @Path("session") session: String, @Path("note") note: String,
        @Body body: RenameNoteRequest,
    ): Wrapped<TableNotesDto>

    /**
     * Has no body and returns the remaining notes as TableNotesDto.
     */
    @DELETE("waiter/sessions/{session}/notes/{note}")
    suspend fun deleteTableNote(
        @Path("session") session: String, @Path("note") note: String,
    ): Wrapped<TableNotesDto>

    /**
     * Read-only and without parameters beyond the session, returning a TableBillDto.
     */
    @GET("waiter/sessions/{session}/bill")
    suspend fun tableBill(@Path("session") session: String): Wrapped<TableBillDto>

    /**
     * A caller-supplied Idempotency-Key goes with every payment post. The same payments path read
     * with GET in sessionPayments lists what was recorded.
     */
    @POST("waiter/sessions/{session}/payments")
    suspend fun recordPayment(
        @Path("session") session: String,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: RecordPaymentRequest,
    ): Wrapped<SessionPaymentDto>

    /**
     * Returns a plain list of SessionPaymentDto, each with the same shape recordPayment returns.
     */
    @GET("waiter/sessions/{session}/payments")
    suspend fun sessionPayments(@Path("session") session: String): Wrapped<List<SessionPaymentDto>>

    /**
     * Not scoped to a session, so one call serves every table.
     */
    @GET("waiter/message-presets")
    suspend fun messagePresets(): Wrapped<List<MessagePresetDto>>

    /**
     * Requires an Idempotency-Key in the same way as recordPayment, returning a SentMessageDto.
     */
    @POST("waiter/sessions/{session}/messages")
    suspend fun sendTableMessage(
        @Path("session") session: String,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: SendMessageRequest,
    ): Wrapped<SentMessageDto>

    /** Chelnerii cărora li se poate preda masa. */
    @GET("waiter/sessions/{session}/handover-candidates")
    suspend fun predareCandidati(
        @Path("session") session: String,
    ): Wrapped<List<PredareCandidatDto>>

    /**
     * The PredareRequest body goes with a caller-chosen Idempotency-Key. predareCandidati returns
     * PredareCandidatDto entries for the same session.
     */
    @POST("waiter/sessions/{session}/handover")
    suspend fun predaMasa(
        @Path("session") session: String,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: PredareRequest,
    ): Wrapped<PredareDto>

    /**
     * Returns NoteSuggestionsDto directly, without the Wrapped envelope most neighbours use.
     */
    @GET("waiter/note-suggestions")
    suspend fun noteSuggestions(): NoteSuggestionsDto

    /**
     * The waiter's cash close context has its own WrappedWaiterCashCloseContext type, separate
     * from the courier's WrappedCashCloseContext.
     */
    @GET("waiter/cash-session/close-context")
    suspend fun waiterCashCloseContext(): WrappedWaiterCashCloseContext

    /**
     * Returns WrappedCashSession, the same type that the courier closeCashSession route returns.
     */
    @POST("waiter/cash-session/close")
    suspend fun closeWaiterCash(@Body body: CloseWaiterCashRequest): WrappedCashSession

    // ── Outbox offline ──────────────────────────────────────────────────────

    @POST("waiter/outbox/discards")
    suspend fun jurnalizeazaStergere(@Body body: OutboxDiscardRequest): Response<Unit>

    // ── Ture chelneri ───────────────────────────────────────────────────────
    @GET("waiter/bootstrap")
    suspend fun waiterBootstrap(): Wrapped<WaiterBootstrapDto>

    /**
     * Locations are addressed by a numeric id, as are shifts and memberships below.
     */
    @GET("waiter/locations/{location}/floor")
    suspend fun waiterFloor(@Path("location") location: Long): Wrapped<WaiterFloorDto>

    /**
     * Returns every listed shift for the location as a List<WaiterShiftDto>.
     */
    @GET("waiter/locations/{location}/shifts")
    suspend fun waiterShifts(@Path("location") location: Long): Wrapped<List<WaiterShiftDto>>

    /**
     * Fetches one shift by the numeric id and returns the richer WaiterShiftDetailDto.
     */
    @GET("waiter/shifts/{shift}")
    suspend fun waiterShift(@Path("shift") shift: Long): Wrapped<WaiterShiftDetailDto>

    /**
     * Takes no parameters, so the response does not depend on a shift or location chosen by the
     * caller.
     */
    @GET("waiter/shift-summary")
    suspend fun waiterShiftSummary(): Wrapped<WaiterShiftSummaryDto>

    /**
     * Joining is the only shift route with an Idempotency-Key, passed here through the parameter
     * named key. It is posted under the shift id.
     */
    @POST("waiter/shifts/{shift}/memberships")
    suspend fun joinWaiterShift(
        @Path("shift") shift: Long,
        @Header("Idempotency-Key") key: String,
        @Body body: WaiterJoinRequestDto,
    ): Wrapped<WaiterMembershipResponseDto>

    /**
     * The membership id in the path is the only input. resume, leave and break all send no body
     * and return WaiterMembershipResponseDto.
     */
    @POST("waiter/shift-memberships/{membership}/resume")
    suspend fun resumeWaiterShift(
        @Path("membership") membership: Long,
    ): Wrapped<WaiterMembershipResponseDto>

    /**
     * Same no-body pattern as resumeWaiterShift, on the leave path.
     */
    @POST("waiter/shift-memberships/{membership}/leave")
    suspend fun leaveWaiterShift(
        @Path("membership") membership: Long,
    ): Wrapped<WaiterMembershipResponseDto>

    /**
     * Same no-body pattern as resumeWaiterShift, on the break path.
     */
    @POST("waiter/shift-memberships/{membership}/break")
    suspend fun startWaiterBreak(
        @Path("membership") membership: Long,
    ): Wrapped<WaiterMembershipResponseDto>

    // ── Owner — rapoarte ────────────────────────────────────────────────────
    @GET("owner/zones")
    suspend fun ownerZones(): Wrapped<OwnerZonesDto>

    /**
     * Owner report routes take no parameters, and each returns its own Wrapped DTO.
     */
    @GET("owner/peak-hours")
    suspend fun ownerPeakHours(): Wrapped<PeakHoursDto>

    /**
     * Sends a parameterless GET and returns Wrapped<SalesChangeDto>.
     */
    @GET("owner/sales-change")
    suspend fun ownerSalesChange(): Wrapped<SalesChangeDto>

    /**
     * Sends a parameterless GET and returns Wrapped<OpsTimingDto>.
     */
    @GET("owner/ops-timing")
    suspend fun ownerOpsTiming(): Wrapped<OpsTimingDto>

    // ── Owner — acasă + atenție ─────────────────────────────────────────────

    @GET("owner/home")
    suspend fun ownerHome(): Wrapped<OwnerHomeDto>

    /**
     * Sends a parameterless GET and returns Wrapped<AttentionDto>.
     */
    @GET("owner/attention")
    suspend fun ownerAttention(): Wrapped<AttentionDto>

    // ── Casa curierului ─────────────────────────────────────────────────────

    @GET("courier/cash-session/close-context")
    suspend fun cashCloseContext(): WrappedCashCloseContext

    /**
     * Reads the courier's cash session as WrappedCashSession, the same type closeCashSession
     * returns.
     */
    @GET("courier/cash-session")
    suspend fun cashSession(): WrappedCashSession

    /**
     * Posts a CloseCashSessionRequest and returns the session in WrappedCashSession form.
     */
    @POST("courier/cash-session/close")
    suspend fun closeCashSession(@Body body: CloseCashSessionRequest): WrappedCashSession

    // ── Curierul / livrări ──────────────────────────────────────────────────

    @GET("deliveries")
    suspend fun deliveries(@Query("per_page") perPage: Int = 100): PageData<DeliveryDto>

    /**
     * Returns WrappedDeliveryDetail for one delivery, while the deliveries list returns
     * DeliveryDto pages.
     */
    @GET("deliveries/{publicId}")
    suspend fun deliveryDetail(@Path("publicId") publicId: String): WrappedDeliveryDetail

    /**
     * POST and DELETE on the same claim path take and release a delivery. Neither sends a body.
     */
    @POST("deliveries/{publicId}/claim")
    suspend fun claimDelivery(@Path("publicId") publicId: String): WrappedDelivery

    /**
     * Returns Response<Unit>, so a failed release shows up only in the status code and does not
     * throw.
     */
    @DELETE("deliveries/{publicId}/claim")
    suspend fun releaseDelivery(@Path("publicId") publicId: String): Response<Unit>

    /**
     * Reuses the order TransitionRequest body, but returns WrappedDelivery rather than
     * WrappedOrder.
     */
    @POST("deliveries/{publicId}/transition")
    suspend fun transitionDelivery(
        @Path("publicId") publicId: String,
        @Body body: TransitionRequest,
    ): WrappedDelivery

    /**
     * The ConfirmAddressPinRequest body is posted for the delivery, and an AddressPinOutcomeDto
     * comes back.
     */
    @POST("deliveries/{publicId}/address-pin")
    suspend fun confirmAddressPin(
        @Path("publicId") publicId: String,
        @Body body: ConfirmAddressPinRequest,
    ): Wrapped<AddressPinOutcomeDto>

    /**
     * Returns WrappedDeliveryDetail, the same type deliveryDetail returns.
     */
    @POST("deliveries/{publicId}/progress")
    suspend fun progressDelivery(
        @Path("publicId") publicId: String,
        @Body body: ProgressRequest,
    ): WrappedDeliveryDetail
}
