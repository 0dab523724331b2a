/*
 * Drives a phone-operator order wizard: it looks up a caller, opens a server cart, lets the
 * operator add, edit and remove lines, moves through steps and places the order. All screen state
 * lives in one MutableStateFlow of OperatorUiState, which actions rewrite, mostly through update.
 * cartDto holds the last server cart that pricing and line edits work from. CallDraftStore keeps
 * the cart id and form fields so restoreCall can resume a call when the model is recreated. A cart
 * must first be opened by startOrder or a restored draft, since cart edits, progress saving and
 * placement return early without one. Placement uses an idempotency key kept in the draft, so a
 * retry after an uncertain result reuses it.
 */
package ro.mirivio.staff.features.operator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ro.mirivio.staff.core.calls.CallerInApp
import ro.mirivio.staff.core.calls.IncomingCallHandoff
import ro.mirivio.staff.core.calls.WizardStatus
import ro.mirivio.staff.core.gateway.CallDraftStore
import ro.mirivio.staff.core.gateway.OperatorGateway
import ro.mirivio.staff.core.gateway.PushGateway
import ro.mirivio.staff.core.network.AddCartItemRequest
import ro.mirivio.staff.core.network.CartDto
import ro.mirivio.staff.core.network.PlaceCallOrderRequest
import ro.mirivio.staff.core.network.ProductDto
import ro.mirivio.staff.core.network.SaveAddressRequest
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.humanMessage

// Coduri de eroare întoarse de backend pentru cheile de idempotență.
private const val IDEMPOTENCY_MISMATCH = "IDEMPOTENCY_PAYLOAD_MISMATCH"
/**
 * Both codes are compared with StaffResult.Conflict.code in place(); any other conflict code falls
 * back to the generic humanMessage notice.
 */
private const val IDEMPOTENCY_PENDING = "IDEMPOTENCY_OPERATION_PENDING"

/**
 * Injected by Hilt; callerInApp has a default, so only the gateway, draft store, push gateway and
 * incoming-call handoff need bindings.
 */
@HiltViewModel
class OperatorViewModel @Inject constructor(
    internal val gateway: OperatorGateway,
    private val calls: CallDraftStore,
    private val push: PushGateway,
    internal val incomingCall: IncomingCallHandoff,
    internal val callerInApp: CallerInApp = CallerInApp(),
) : ViewModel() {

    /**
     * The server cart last seen; null means no cart is open yet, and every cart edit, navigation
     * save and placement returns early in that case.
     */
    internal var cartDto: CartDto? = null
        private set

    /** A removed line, kept so the removal can be undone. */
    private var pendingUndo: AddCartItemRequest? = null

    /** Guarded by [placeLock]; blocks a second placement while one is running. */
    private var placeInFlight = false

    /**
     * Held so a new loadCatalog cancels the previous request instead of letting an older product
     * list land last.
     */
    private var productsJob: Job? = null

    /**
     * Held so each refreshCart cancels the pending refresh, and the latest type and zone decide
     * the prices shown.
     */
    private var cartJob: Job? = null

    /** The step to come back to after jumping back from a later step. */
    private var returnStep: OperatorStep? = null

    /**
     * The debounced customer search; phoneChanged cancels it on every keystroke.
     */
    private var searchJob: Job? = null

    /**
     * Every action reads _ui.value and writes through update or a direct assignment; ui is the
     * read-only view for the screen.
     */
    private val _ui = MutableStateFlow(OperatorUiState())
    val ui: StateFlow<OperatorUiState> = _ui
    /**
     * Gives collaborators in the same module write access to the same flow, so their changes are
     * seen by ui collectors.
     */
    internal val state: MutableStateFlow<OperatorUiState> get() = _ui

    init {
        // mirror the wizard's position into WizardStatus; cleared in onCleared
        viewModelScope.launch {
            _ui.collect(WizardStatusReporter)
        }
    }

    /**
     * The raw product list from the last successful loadCatalog; productTapped looks products up
     * here by id, so taps before loading do nothing.
     */
    private var catalog: List<ProductDto> = emptyList()

    /**
     * Lock object for placeInFlight, so the check-and-set in place() cannot interleave between two
     * callers.
     */
    private val placeLock = Any()

    /**
     * This init sits after catalog and placeLock because Kotlin runs initializers and init blocks
     * in textual order, so both fields exist before restoreCall and observeIncomingCall run.
     */
    init {
        restoreCall()
        observeIncomingCall()
    }

    /**
     * Clears the reported wizard position so nothing stale remains once this model is gone.
     */
    override fun onCleared() {
        WizardStatus.reported = null
        super.onCleared()
    }

    /** A captured incoming call fills in the phone step. */
    private fun observeIncomingCall() {
        viewModelScope.launch {
            incomingCall.pending.collect(IncomingCallCollector(this@OperatorViewModel))
        }
    }

    /** Restore the in-flight call: trust the server cart, seed what the wizard needs to continue. */
    private fun restoreCall() {
        // With no saved draft there is nothing to resume, so only the restoring flag is dropped
        // and the wizard starts empty.
        val draft = calls.restore() ?: run {
            _ui.update { it.copy(restoring = false) }
            return
        }
        viewModelScope.launch {
            // The server cart is fetched first; the draft is only trusted if the server still has
            // its cart.
            val result = gateway.cart(draft.cartId)
            if (result !is StaffResult.Success) {
                // A draft with a pending placement key survives a timeout or offline result so a
                // later retry can reuse that key; any other failure, or a draft with no key, is
                // discarded.
                if (draft.placeOperationId == null || (result != StaffResult.Timeout && result != StaffResult.Offline)) {
                    calls.clear() // the server no longer has this cart; start fresh
                }
                _ui.update { it.copy(restoring = false) }
                return@launch
            }
            val customer = draft.customerId?.let { id ->
                (gateway.customer(id) as? StaffResult.Success)?.value
            }
            // A success with no body still yields a CartDto carrying the draft's id, so later
            // refreshes and placement have a cart to address.
            cartDto = result.value ?: CartDto(id = draft.cartId)
            // The saved step name is mapped back to an enum; a null, unknown or DONE name resumes
            // on ORDER, and SHEET maps to TYPE.
            val step = when (val saved = draft.step) {
                null -> null
                // a "SHEET" draft resumes on TYPE
                "SHEET" -> OperatorStep.TYPE
                else -> OperatorStep.entries.find { it.name == saved }
            }?.takeIf { it != OperatorStep.DONE } ?: OperatorStep.ORDER
            // Draft fields win over the current state, except type, which falls back to the
            // current value when the draft has none.
            _ui.update {
                val type = draft.type ?: it.type
                // typeSelected and paymentSelected are derived from enum position: a resumed step
                // past TYPE counts as a chosen type, one past PAYMENT as a chosen payment.
                it.copy(
                    step = step,
                    phone = draft.phone,
                    customer = customer?.toUi(),
                    cart = result.value?.toCartUiModel(type),
                    type = type,
                    zoneId = draft.zoneId,
                    name = draft.name?.takeIf { n -> n.isNotBlank() } ?: customer?.name ?: "",
                    email = draft.email.orEmpty(),
                    street = draft.street.orEmpty(),
                    details = draft.details.orEmpty(),
                    notes = draft.notes.orEmpty(),
                    restoring = false,
                    notice = if (draft.placeOperationId != null) {
                        "Apel reluat — plasarea anterioară avea rezultat incert. Reîncearcă pentru verificare cu aceeași cheie."
                    } else {
                        "Apel reluat — coșul era pe server."
                    },
                    typeSelected = step.ordinal > OperatorStep.TYPE.ordinal,
                    paymentSelected = step.ordinal > OperatorStep.PAYMENT.ordinal,
                    newCustomerChosen = customer == null,
                    visitedSteps = it.visitedSteps + step,
                    // the draft keeps "date slot" in one string, split on the first space
                    scheduledFor = (draft.scheduledFor ?: "").substringAfter(' ', draft.scheduledFor ?: ""),
                    scheduledDate = (draft.scheduledFor ?: "").substringBefore(' ', ""),
                    scheduleLater = !draft.scheduledFor.isNullOrBlank(),
                    payment = draft.payment ?: "cash",
                    selectedAddressId = draft.addressId,
                )
            }
            // Catalog and zones are reloaded as on a fresh start; loadZones also triggers a
            // re-price against the restored zone.
            loadCatalog()
            loadZones()
            // Checked after the update so it uses the scheduleLater value just derived from the
            // draft.
            if (_ui.value.scheduleLater) loadScheduleOptions() // a restored "later" needs its days
        }
    }

    // ── phone lookup ──

    fun phoneChanged(value: String) {
        // Marks wizard activity on the in-app caller before the input is handled.
        callerInApp.onWizardActivity()
        // Keeps digits and plus signs and caps at 15 chars; e.g. "+1 (23) 4" becomes "+1234",
        // which has 4 digits and so starts a search.
        val raw = value.filter { it.isDigit() || it == '+' }.take(15)
        _ui.update { it.copy(phone = raw, newCustomerChosen = false) }
        // The previous search is cancelled, so only the latest input's results reach
        // `hits`.
        searchJob?.cancel()
        // Below 4 digits the hit list is cleared rather than left showing results for an older
        // input.
        if (raw.count { it.isDigit() } < 4) {
            _ui.update { it.copy(searching = false, hits = null) }
            return
        }
        searchJob = viewModelScope.launch {
            // Cancellation during this wait drops the request entirely, so only a pause of 350 ms
            // in typing reaches the server.
            delay(350) // debounce typing
            _ui.update { it.copy(searching = true) }
            // A null hit list from the server is shown as an empty list, not as "no search done".
            when (val r = gateway.searchCustomers(raw)) {
                is StaffResult.Success -> _ui.update {
                    it.copy(
                        searching = false,
                        hits = r.value.orEmpty().map { it.toUi() },
                    )
                }
                else -> _ui.update { it.copy(searching = false, notice = r.humanMessage()) }
            }
        }
    }

    /** Tapping a hit loads that customer; tapping the loaded one again collapses it. */
    fun expandHit(hitId: Long) {
        callerInApp.onWizardActivity()
        // Tapping the hit already loaded collapses it instead of fetching it again.
        if (_ui.value.customer?.id == hitId) {
            collapseHit()
            return
        }
        // The wizard returns to START and the hit is marked as expanding while its full record is
        // fetched.
        _ui.update {
            it.copy(
                step = OperatorStep.START,
                expandingHitId = hitId,
                newCustomerChosen = false,
                visitedSteps = it.visitedSteps + OperatorStep.START,
            )
        }
        viewModelScope.launch {
            when (val r = gateway.customer(hitId)) {
                is StaffResult.Success -> {
                    // Name and email are replaced by the fetched record; phone keeps the typed
                    // value when the record has none.
                    _ui.update {
                        it.copy(
                            customer = r.value?.toUi(),
                            expandingHitId = null,
                            name = r.value?.name ?: "",
                            phone = r.value?.phone ?: it.phone,
                            email = r.value?.email ?: "",
                        )
                    }
                }
                else -> _ui.update { it.copy(expandingHitId = null, notice = r.humanMessage()) }
            }
        }
    }

    /**
     * Clears the loaded customer along with the name and email it filled in; the phone and hit
     * list stay.
     */
    fun collapseHit() { _ui.update { it.copy(customer = null, name = "", email = "") } }

    /** Opens the server cart and advances past START. */
    fun startOrder() {
        callerInApp.onWizardActivity()
        viewModelScope.launch {
            // cartBusy stays set until every branch below clears it, including an empty success.
            _ui.update { it.copy(cartBusy = true) }
            when (val r = gateway.openCart()) {
                is StaffResult.Success -> {
                    // A success without a body ends busy and leaves the step unchanged.
                    val opened = r.value ?: return@launch _ui.update { it.copy(cartBusy = false) }
                    // The draft is written as soon as the server cart exists, so a recreated model
                    // can resume this call.
                    calls.save(
                        cartId = opened.id,
                        phone = _ui.value.phone,
                        customerId = _ui.value.customer?.id,
                    )
                    cartDto = CartDto(id = opened.id)
                    // Resumes on the first applicable step other than START, or TYPE when none is
                    // found.
                    val resume = _ui.value.applicableSteps.firstOrNull { it != OperatorStep.START }
                        ?: OperatorStep.TYPE
                    _ui.update {
                        it.copy(
                            cartBusy = false,
                            step = resume,
                            visitedSteps = it.visitedSteps + resume,
                            cart = cartDto!!.toCartUiModel(it.type),
                        )
                    }
                    // The local cart is only the empty shell built above; the refresh fetches the
                    // real contents and prices.
                    refreshCart()
                    loadCatalog()
                    loadZones()
                }
                else -> _ui.update { it.copy(cartBusy = false, notice = r.humanMessage()) }
            }
        }
    }

    /** Drops the draft and resets the wizard. */
    fun abandonCall() {
        callerInApp.onWizardActivity()
        // The saved draft, the local catalog, cart and return step are all dropped, then the whole
        // state is replaced with a fresh one.
        calls.clear()
        catalog = emptyList()
        cartDto = null
        returnStep = null
        // restoring is passed as false so the new wizard is not shown as still loading a draft.
        _ui.value = OperatorUiState(restoring = false)
    }

    fun newCall() {
        abandonCall()
    }

    // ── products + cart ──

    internal fun refreshCart() {
        cartJob?.cancel()
        // refreshCart is fire-and-forget; callers that need the result before continuing call
        // refreshCartNow directly.
        cartJob = viewModelScope.launch { refreshCartNow() }
    }

    private suspend fun refreshCartNow() {
        // Type and zone are read at call time, so the server prices the cart for the current
        // choices.
        val cart = cartDto ?: return
        when (val r = gateway.cart(cart.id, _ui.value.type, _ui.value.zoneId)) {
            is StaffResult.Success -> {
                // A success with no body keeps the previous cart rather than clearing it.
                cartDto = r.value ?: cart
                _ui.update { it.copy(cart = (r.value ?: cart).toCartUiModel(it.type)) }
            }
            else -> _ui.update { it.copy(notice = r.humanMessage()) }
        }
    }

    fun loadCatalog() {
        productsJob?.cancel()
        productsJob = viewModelScope.launch {
            // The spinner shows only on the first load; a reload keeps the old products visible
            // until the new ones arrive.
            _ui.update { it.copy(loadingProducts = it.products.isEmpty()) }
            // The catalog is always fetched whole with an empty query; searchProducts and
            // selectProductCategory only store filters in the state.
            when (val r = gateway.products("")) {
                is StaffResult.Success -> {
                    catalog = r.value.orEmpty()
                    _ui.update {
                        it.copy(
                            loadingProducts = false,
                            products = catalog.map { p -> p.toProductRowUiModel(true) },
                        )
                    }
                }
                else -> _ui.update { it.copy(loadingProducts = false, notice = r.humanMessage()) }
            }
        }
    }

    fun searchProducts(query: String) { _ui.update { it.copy(productQuery = query) } }

    fun selectProductCategory(category: String?) { _ui.update { it.copy(productCategory = category) } }

    private fun loadZones() {
        viewModelScope.launch {
            when (val r = gateway.deliveryZones()) {
                is StaffResult.Success -> {
                    val zones = r.value.orEmpty().map { it.toUi() }
                    _ui.update {
                        it.copy(
                            zones = zones,
                            // a single zone is preselected
                            zoneId = it.zoneId ?: r.value?.singleOrNull()?.id,
                        )
                    }
                    refreshCart() // re-price against the zone
                }
                else -> _ui.update { it.copy(notice = r.humanMessage()) }
            }
        }
    }

    /** A card tap opens the configurator for that product. */
    fun productTapped(productId: Long) {
        callerInApp.onWizardActivity()
        // An id missing from the catalog is ignored, so nothing opens.
        val product = catalog.find { it.id == productId } ?: return
        _ui.update { it.copy(configuring = product) }
    }

    fun dismissConfigurator() { _ui.update { it.copy(configuring = null) } }

    private fun addItem(product: ProductDto, variantId: Long?, optionQty: Map<Long, Int>, quantity: Int, note: String? = null) {
        // Without an open cart the add is dropped silently.
        val cart = cartDto ?: return
        viewModelScope.launch {
            _ui.update { it.copy(cartBusy = true) }
            val request = AddCartItemRequest(
                product.id,
                variantId,
                // each chosen option as [optionId, quantity]
                optionQty.filterValues { it > 0 }
                    .map { (id, q) -> listOf(id, q.toLong()) },
                quantity,
                note?.trim()?.ifEmpty { null },
            )
            when (val r = gateway.addCartItem(cart.id, request)) {
                is StaffResult.Success -> {
                    // The configurator closes only on success; a failure leaves it open with a
                    // notice.
                    _ui.update { it.copy(configuring = null, cartBusy = false) }
                    refreshCart()
                }
                else -> _ui.update { it.copy(cartBusy = false, notice = r?.humanMessage()) }
            }
        }
    }

    /** Adds the product open in the configurator. */
    fun addConfigured(variantId: Long?, optionQty: Map<Long, Int>, quantity: Int, note: String? = null) {
        // Returns when no product is open in the configurator.
        val product = _ui.value.configuring ?: return
        addItem(product, variantId, optionQty, quantity, note)
    }

    // ── line edit + remove/undo ──

    fun changeLineQuantity(lineKey: String, quantity: Int) {
        val cart = cartDto ?: return
        // The quantity change is done by internalUpdateLineQuantity, which is handed this model,
        // the cart id and the line key.
        viewModelScope.launch { internalUpdateLineQuantity(this@OperatorViewModel, quantity, cart.id, lineKey) }
    }

    /** Removes a line and keeps it so [undoRemove] can add it back. */
    fun removeLine(lineKey: String) {
        val cart = cartDto ?: return
        // The line is looked up in the last fetched cart, so a key not present there does nothing.
        val line = cart.lines?.find { it.line_key == lineKey } ?: return
        viewModelScope.launch {
            _ui.update { it.copy(cartBusy = true) }
            val r = gateway.removeCartItem(cart.id, lineKey)
            if (r !is StaffResult.Success) {
                _ui.update { it.copy(cartBusy = false, notice = r?.humanMessage()) }
                return@launch
            }
            // The undo copy is built from the removed line's own product, variant, options,
            // quantity and note, so re-adding recreates the same line.
            pendingUndo = AddCartItemRequest(
                line.product_id,
                line.variant_id,
                line.option_ids,
                line.quantity,
                line.note,
            )
            _ui.update { it.copy(removedLineName = line.name) }
            // Awaited directly instead of refreshCart so the item count checked next reflects the
            // removal.
            refreshCartNow()
            // an empty cart sends the wizard back to ORDER
            if ((_ui.value.cart?.itemCount ?: 0) == 0) {
                _ui.update {
                    it.copy(
                        step = OperatorStep.ORDER,
                        visitedSteps = it.visitedSteps + OperatorStep.ORDER,
                        notice = "Comanda e goală — adaugă produse sau anulează ștergerea.",
                    )
                }
                // Saved because the step changed to ORDER while the cart is still open.
                persistProgress()
            }
            // cartBusy is cleared last, after the refresh and any step change.
            _ui.update { it.copy(cartBusy = false) }
        }
    }

    /** Re-adds the removed line. */
    fun undoRemove() {
        val cart = cartDto ?: return
        val undo = pendingUndo ?: return
        // Cleared before the request starts so a second tap cannot re-add the same line twice.
        pendingUndo = null
        _ui.update { it.copy(cartBusy = true, removedLineName = null) }
        viewModelScope.launch {
            val r = gateway.addCartItem(cart.id, undo)
            if (r !is StaffResult.Success) {
                // On failure the cart is still refreshed so the screen matches the server.
                _ui.update { it.copy(notice = r?.humanMessage()) }
            }
            refreshCartNow()
            _ui.update { it.copy(cartBusy = false) }
        }
    }

    /**
     * Forgets the removed line; undoRemove does nothing after this.
     */
    fun dismissRemoved() { pendingUndo = null; _ui.update { it.copy(removedLineName = null) } }

    /** Goes back to ORDER with the order intact. */
    fun addMore() {
        _ui.update {
            it.copy(
                step = OperatorStep.ORDER,
                visitedSteps = it.visitedSteps + OperatorStep.ORDER,
            )
        }
        // The new step is saved to the draft, as after every step change.
        persistProgress()
    }

    fun setCartOpen(open: Boolean) { _ui.update { it.copy(cartOpen = open) } }

    // ── step navigation ──

    /** Jumps back to an earlier step that is not blocked, remembering where to return. */
    fun jumpBackTo(pas: OperatorStep) {
        callerInApp.onWizardActivity()
        val s = _ui.value
        val seq = s.applicableSteps
        // Both positions come from applicableSteps; a step not in that list, or one not before the
        // current step, ends the jump.
        val cur = seq.indexOf(s.step)
        val dest = seq.indexOf(pas)
        if (cur < 0 || dest < 0 || dest >= cur) return
        // A step whose blockedReasonFor is non-null cannot be entered by jumping.
        if (s.blockedReasonFor(pas) != null) return
        // Only the first jump records the origin: from step C, jumping to B and then to A keeps
        // returnStep at C.
        returnStep = returnStep ?: s.step
        _ui.update {
            it.copy(
                step = pas,
                visitedSteps = it.visitedSteps + pas,
            )
        }
        persistProgress()
    }

    /** Jumps to the state's forward target, and only there. */
    fun jumpForwardTo(pas: OperatorStep) {
        callerInApp.onWizardActivity()
        // Any step other than forwardTarget is ignored, so forward jumps cannot skip ahead freely.
        if (pas != _ui.value.forwardTarget) return
        // Reaching the remembered return step ends the detour.
        if (returnStep == pas) returnStep = null
        _ui.update {
            it.copy(
                step = pas,
                visitedSteps = it.visitedSteps + pas,
            )
        }
        persistProgress()
    }

    /**
     * Walks forward one step. While a return step is pending, heads back to it, stopping
     * first on any blocked step in between.
     */
    fun next() {
        callerInApp.onWizardActivity()
        val s = _ui.value
        // A blocked current step cannot be left forward, and the last applicable step has no next.
        if (s.blockedReasonFor(s.step) != null) return
        val seq = s.applicableSteps
        val i = seq.indexOf(s.step)
        if (i < 0 || i == seq.lastIndex) return
        // A return step counts only while it lies ahead of the current one; otherwise it is
        // forgotten.
        val anchor = returnStep?.takeIf { seq.indexOf(it) > i }
        if (anchor == null) returnStep = null
        val target = if (anchor != null) {
            // Checks the steps strictly between here and the return step; e.g. in [A, B, C, D] at
            // A with return D and B blocked, next goes to B and keeps D.
            val blocked = seq.subList(i + 1, seq.indexOf(anchor))
                .firstOrNull { s.blockedReasonFor(it) != null }
            // With nothing blocked in between, next lands on the return step itself, so it is
            // cleared.
            if (blocked == null) returnStep = null
            blocked ?: anchor
        } else {
            seq[i + 1]
        }
        _ui.update {
            it.copy(
                step = target,
                visitedSteps = it.visitedSteps + target,
            )
        }
        persistProgress()
    }

    fun chooseNewCustomer() {
        callerInApp.onWizardActivity()
        // Drops any loaded customer and marks the caller as new; phone and email are left as
        // typed.
        _ui.update {
            it.copy(customer = null, name = "", newCustomerChosen = true)
        }
    }

    /** Saves the draft fields so a restored call can continue. */
    private fun persistProgress() {
        val s = _ui.value
        // Progress is only tied to a server cart, so before startOrder nothing is written.
        if (cartDto == null) return // no server cart yet — nothing to remember
        calls.saveProgress(
            s.step.name,
            s.type,
            s.name,
            s.email,
            s.street,
            s.details,
            s.zoneId,
            if (s.scheduleLater && s.scheduledDate.isNotBlank() && s.scheduledFor.isNotBlank()) {
                s.scheduledDate + " " + s.scheduledFor
            } else {
                s.scheduledFor
            },
            s.payment,
            s.notes,
            s.selectedAddressId,
        )
    }

    fun backOneStep(): Boolean {
        callerInApp.onWizardActivity()
        val s = _ui.value
        val seq = s.applicableSteps
        val i = seq.indexOf(s.step)
        // Returns false without changing anything at the first step, for a step not in
        // applicableSteps, or on DONE.
        if (i <= 0 || s.step == OperatorStep.DONE) return false
        // Going back by hand abandons any pending return to a later step.
        returnStep = null
        _ui.update {
            it.copy(
                step = seq[i - 1],
                visitedSteps = it.visitedSteps + seq[i - 1],
            )
        }
        persistProgress()
        return true
    }

    // ── details, schedule, payment ──

    fun setSaveAddress(value: Boolean) {
        _ui.update { it.copy(saveAddressToProfile = value) }
    }

    fun scheduledForChanged(value: String) {
        // Slots are stored trimmed.
        _ui.update { it.copy(scheduledFor = value.trim()) }
    }

    fun scheduleLaterChanged(later: Boolean) {
        _ui.update {
            if (later) {
                it.copy(scheduleLater = true)
            } else {
                // Turning scheduling off clears both date and slot so neither is saved or sent.
                it.copy(scheduleLater = false, scheduledFor = "", scheduledDate = "")
            }
        }
        // Days are fetched only when turning scheduling on.
        if (later) loadScheduleOptions()
    }

    /** Picking a day selects its first slot. */
    fun scheduledDateChanged(date: String) {
        _ui.update {
            // A date not among the loaded days leaves the state unchanged.
            val day = it.scheduleDays.find { d -> d.date == date }
            if (day != null) {
                it.copy(
                    scheduledDate = day.date,
                    scheduledFor = day.slots.firstOrNull() ?: "",
                )
            } else {
                it
            }
        }
    }

    /** Loads the bookable days; keeps the chosen slot only while that day still offers it. */
    private fun loadScheduleOptions() {
        _ui.update { it.copy(scheduleLoading = true) }
        viewModelScope.launch {
            when (val r = gateway.scheduleOptions()) {
                is StaffResult.Success -> _ui.update { s ->
                    val days = r.value?.days.orEmpty().map { ScheduleDayUiModel(it.date, it.label, it.today, it.slots) }
                    // Keeps the chosen day if still offered, else falls back to the first day, or
                    // none when the list is empty.
                    val day = days.find { it.date == s.scheduledDate } ?: days.firstOrNull()
                    // A blank slot takes the day's first slot; a set slot survives only if the
                    // same day is still offered and still lists it, so a day that vanished also
                    // clears its slot.
                    val slot = if (s.scheduledFor.isBlank()) {
                        day?.slots?.firstOrNull() ?: ""
                    } else if (day == null || !day.slots.contains(s.scheduledFor) || day.date != s.scheduledDate) {
                        ""
                    } else {
                        s.scheduledFor
                    }
                    s.copy(
                        scheduleLoading = false,
                        scheduleDays = days,
                        scheduledDate = day?.date ?: "",
                        scheduledFor = slot,
                    )
                }
                else -> _ui.update { it.copy(scheduleLoading = false, scheduleDays = emptyList(), notice = r.humanMessage()) }
            }
        }
    }

    fun paymentChanged(value: String) {
        _ui.update { it.copy(payment = value, paymentSelected = true) }
    }

    /** Uses a saved profile address; re-prices when the zone changes. */
    fun useSavedAddress(id: Long, street: String, details: String?, lastZoneId: Long? = null) {
        // The zone is compared before and after so the cart is re-priced only when the address
        // actually moves it.
        val zoneBefore = _ui.value.zoneId
        _ui.update {
            it.copy(
                selectedAddressId = id,
                street = street,
                details = details ?: "",
                zoneId = preselectedZone(lastZoneId, it.zones, it.zoneId),
            )
        }
        if (_ui.value.zoneId != zoneBefore) refreshCart()
    }

    /** A type change re-prices the cart and falls back to the first payment the type allows. */
    fun typeChanged(type: String) {
        _ui.update {
            var next = it.copy(
                cart = cartDto?.let { c -> c.toCartUiModel(type) },
                type = type,
                typeSelected = true,
            )
            val options = next.paymentOptions.map { p -> p.first }
            // A payment the new type does not offer is replaced by its first option and marked
            // unchosen, e.g. a stored payment missing from the options becomes the first option.
            if (!options.contains(next.payment)) {
                next = next.copy(paymentSelected = false, payment = options.first())
            }
            next
        }
        refreshCart()
    }

    fun zoneChanged(zoneId: Long?) {
        _ui.update { it.copy(zoneId = zoneId) }
        refreshCart()
    }

    fun nameChanged(v: String) { _ui.update { it.copy(name = v) } }

    fun emailChanged(v: String) { _ui.update { it.copy(email = v) } }

    /** A typed street is no longer a saved address. */
    fun streetChanged(v: String) { _ui.update { it.copy(street = v, selectedAddressId = null) } }

    fun detailsChanged(v: String) { _ui.update { it.copy(details = v) } }

    fun notesChanged(v: String) { _ui.update { it.copy(notes = v) } }

    fun overrideChanged(v: String) { _ui.update { it.copy(overrideReason = v) } }

    fun useAddress(street: String, details: String?) {
        // Unlike useSavedAddress, this keeps selectedAddressId and the zone unchanged.
        _ui.update { it.copy(street = street, details = details ?: "") }
    }

    // ── place ──

    fun place() {
        callerInApp.onWizardActivity()
        // Check and set happen under one lock, so of two quick taps only one proceeds; placing
        // also blocks while the launched coroutine runs.
        synchronized(placeLock) {
            if (placeInFlight || _ui.value.placing) return
            placeInFlight = true
        }
        val cart = cartDto
        if (cart == null) {
            // The flag is released when there is no cart, or later placements would stay blocked.
            synchronized(placeLock) { placeInFlight = false }
            return
        }
        // one key per call, kept in the draft, so a retry reuses it instead of placing again
        val opId = calls.placeOperationId() ?: UUID.randomUUID().toString().also { calls.savePlaceOperationId(it) }
        // Saved before the request so the draft has the fields being placed if the result is
        // uncertain.
        persistProgress()
        viewModelScope.launch {
            _ui.update { it.copy(placing = true) }
            val customerId = _ui.value.customer?.id
            val s = _ui.value
            // a new delivery address is saved to the customer's profile before placing
            if (s.type == "delivery" && s.saveAddressToProfile && s.selectedAddressId == null && customerId != null && s.street.isNotBlank()) {
                val r = gateway.saveCustomerAddress(
                    customerId,
                    SaveAddressRequest(s.street.trim(), s.details.trim().ifBlank { null }),
                )
                if (r is StaffResult.Success) {
                    r.value?.id?.let { id -> _ui.update { it.copy(selectedAddressId = id) } }
                }
            }
            // Read again after the address save, which may have set selectedAddressId.
            val v = _ui.value
            // Blank text fields are sent as null; zone and address id are sent only for delivery
            // orders.
            val request = PlaceCallOrderRequest(
                v.type,
                v.name.trim(),
                v.phone.trim(),
                v.email.trim().ifBlank { null },
                v.street.trim().ifBlank { null },
                v.details.trim().ifBlank { null },
                if (v.type == "delivery") v.zoneId else null,
                v.notes.trim().ifBlank { null },
                v.overrideReason.trim().ifBlank { null },
                if (v.scheduleLater && v.scheduledDate.isNotBlank() && v.scheduledFor.isNotBlank()) {
                    v.scheduledDate + " " + v.scheduledFor
                } else {
                    null
                },
                v.payment,
                if (v.type == "delivery") v.selectedAddressId else null,
            )
            // The cart id and operation key go with the request; the server uses the key to tell a
            // retry from a new order.
            when (val r = gateway.placeCallOrder(cart.id, opId, request)) {
                is StaffResult.Success -> {
                    // Success clears the draft and the return step, and moves the wizard to DONE
                    // with the placed order.
                    calls.clear()
                    returnStep = null
                    _ui.update {
                        it.copy(
                            placing = false,
                            step = OperatorStep.DONE,
                            placed = r.value?.toUi(),
                            visitedSteps = it.visitedSteps + OperatorStep.DONE,
                        )
                    }
                }
                // the outcome is unknown; a retry with the same key checks it
                StaffResult.Timeout, StaffResult.Offline -> _ui.update {
                    it.copy(
                        placing = false,
                        notice = "Verificăm dacă această comandă a fost înregistrată. Reîncearcă fără să începi un apel nou.",
                    )
                }
                is StaffResult.Conflict -> when (r.code) {
                    IDEMPOTENCY_PENDING -> _ui.update {
                        it.copy(
                            placing = false,
                            notice = "Comanda e încă în lucru pe server. Așteaptă câteva secunde și apasă din nou „Plasează” — se reia ACEEAȘI comandă, nu se face una nouă.",
                        )
                    }
                    IDEMPOTENCY_MISMATCH -> _ui.update {
                        it.copy(
                            placing = false,
                            notice = "Cheia acestei plasări e deja legată de altă comandă. Verifică în „Comenzi” dacă a intrat ceva, apoi începe un apel nou.",
                        )
                    }
                    else -> _ui.update { it.copy(placing = false, notice = r.humanMessage()) }
                }
                else -> _ui.update { it.copy(placing = false, notice = r.humanMessage()) }
            }
            // Reached after each result branch, so the next placement can start; placing is
            // cleared in each branch above.
            synchronized(placeLock) { placeInFlight = false }
        }
    }

    /**
     * Clears the single notice field shared by every action.
     */
    fun dismissNotice() { _ui.update { it.copy(notice = null) } }
}
