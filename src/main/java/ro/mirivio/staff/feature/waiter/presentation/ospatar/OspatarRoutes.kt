/*
 * Route composables for the waiter flow: each one wraps its screen in OspatarStaffSkin, gets Hilt
 * view models, collects their flows with lifecycle awareness and turns screen callbacks into view
 * model calls or caller-supplied navigation lambdas. ComandaRoute and NotaRoute bind their view
 * models in effects keyed by the session id. PlataRoute hands its NotaViewModel to
 * TableBillViewModel.load. PlataRoute and NotaRoute each read a note's state and a bill's state to
 * show totals and find out when a step has finished. ContRoute switches between the account screen
 * and a cash handover screen, and the helpers at the end read payment and invoice flags from the
 * SalaViewModel of the parent navigation graph.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import ro.mirivio.staff.core.ui.components.PpbBareSheet
import ro.mirivio.staff.core.ui.ospatar.OspatarExperience
import ro.mirivio.staff.core.ui.theme.OspatarStaffSkin
import ro.mirivio.staff.feature.waiter.domain.model.PaymentMethod
import ro.mirivio.staff.feature.waiter.presentation.TableBillViewModel

/**
 * Forwards everything to MasaRouteContent under new names: bannerMesaj becomes confirmare,
 * onSession becomes onOpenNotaVeche, onAterizare becomes onMutata, onEliberare becomes onAnulata,
 * onPredare becomes onPredata and onComandaMasa becomes onMasaGoala.
 */
@Composable
fun MasaRoute(
    tableId: String,
    assignmentVersion: Long,
    tableCode: String,
    paymentIsNew: Boolean,
    onComanda: (sessionId: String, tableCode: String, wave: Int, sessionType: String?) -> Unit,
    onNota: (sessionId: String, tableCode: String) -> Unit,
    onSession: (tableId: String) -> Unit,
    onBack: () -> Unit,
    bannerMesaj: String,
    onAterizare: (Aterizare) -> Unit,
    onComandaMasa: (sessionId: String?, tableCode: String) -> Unit,
    onEliberare: (sessionId: String?) -> Unit,
    onPredare: (sessionId: String?, name: String, mesaj: String, userId: String?) -> Unit,
) {
    OspatarStaffSkin {
        MasaRouteContent(
            onBack = onBack,
            tableId = tableId,
            assignmentVersion = assignmentVersion,
            tableCode = tableCode,
            confirmare = bannerMesaj,
            onOpenComanda = onComanda,
            onOpenNota = onNota,
            onOpenNotaVeche = onSession,
            paymentIsNew = paymentIsNew,
            onMutata = onAterizare,
            onPredata = onPredare,
            onAnulata = onEliberare,
            onMasaGoala = onComandaMasa,
        )
    }
}

@Composable
fun ComandaRoute(
    sessionId: String,
    tableCode: String,
    waveNumber: Int,
    onSent: () -> Unit,
    onBack: () -> Unit,
    resolveItemId: String? = null,
    tableId: Long? = null,
    assignmentVersion: Long = 0L,
) {
    OspatarStaffSkin {
        val vm: ComandaViewModel = hiltViewModel()
        val state by vm.ui.collectAsStateWithLifecycle()
        val sheet by vm.sheet.collectAsStateWithLifecycle()
        val cosVizibil by vm.cartVisible.collectAsStateWithLifecycle()
        val cosGroups by vm.cartGroups.collectAsStateWithLifecycle()

        // Only a change in sessionId, resolveItemId or tableId binds again; a new tableCode,
        // waveNumber or assignmentVersion on its own is not passed to the view model.
        LaunchedEffect(sessionId, resolveItemId, tableId) {
            vm.bind(sessionId, tableCode, waveNumber, resolveItemId, tableId = tableId, assignmentVersion = assignmentVersion)
        }
        // System back goes through vm.iesire, just like the toolbar back, so the view model
        // decides when onBack actually runs.
        BackHandler { vm.iesire(onBack) }

        ComandaScreen(
            state = state,
            onQuery = vm::onQuery,
            onAdd = vm::onTap,
            onConfigure = vm::openConfigurator,
            onQuantity = vm::onQuantity,
            onOpenCart = vm::openCart,
            onSend = { vm.send(onSent = onSent) },
            onBack = { vm.iesire(onBack) },
            onCategorie = vm::alegeGrup,
        )

        // The cart sheet is shown only while cartVisible is true, and dismissing it calls
        // closeCart so the flow and the sheet stay in step.
        if (cosVizibil) {
            PpbBareSheet(onDismiss = vm::closeCart) {
                CosValSheet(
                    wave = state.waveNumber,
                    groups = cosGroups,
                    total = state.cartTotal,
                    onSend = { vm.send(onSent = onSent) },
                    onLine = vm::openConfiguratorPentruLinie,
                    onDismiss = vm::closeCart,
                    notes = state.grupuri,
                    onLineQuantity = vm::cantitateLinie,
                    eroare = state.eroareCos,
                )
            }
        }

        // The configurator sheet depends only on sheet being non-null, not on the cart, so it can
        // be composed after an open cart sheet.
        sheet?.let { s ->
            PpbBareSheet(onDismiss = vm::closeConfigurator, skipPartiallyExpanded = true) {
                ComandaConfiguratorSheetContent(s, vm)
            }
        }
    }
}

/**
 * onInchisa defaults to onBack, so a closed table leaves the screen unless the caller supplies its
 * own target.
 */
@Composable
fun NotaRoute(
    sessionId: String,
    tableCode: String,
    onContinue: (nextNoteId: String) -> Unit,
    onBack: () -> Unit,
    onInchisa: () -> Unit = onBack,
) {
    OspatarStaffSkin {
        val vm: NotaViewModel = hiltViewModel()
        val state by vm.ui.collectAsStateWithLifecycle()
        val billVm: TableBillViewModel = hiltViewModel()
        val billState by billVm.ui.collectAsStateWithLifecycle()
        // Plain remember is used, so the close sheet starts closed again after the activity is
        // recreated.
        var inchidereDeschisa by remember { mutableStateOf(false) }

        // Binding runs once for each sessionId; notaBindEffect gets both view models so the note
        // and bill states load together.
        LaunchedEffect(sessionId) { notaBindEffect(vm, sessionId, tableCode, billVm) }
        // Keyed on the closed flag, so onInchisa runs when the bill changes to closed, for example
        // after InchidereSheet confirms billVm.close.
        LaunchedEffect(billState.closed) {
            if (billState.closed) onInchisa()
        }

        // For onContinue, the note from urmatoareaNota wins; an empty id is sent only when there
        // is no note list or it is empty; if notes exist but none is next, the tap does nothing.
        NotaScreen(
            state = state,
            onMode = vm::onMode,
            onAddPerson = vm::addPerson,
            onAtribuieToata = vm::atribuieToata,
            onAtribuieBucata = vm::atribuieOBucata,
            onImparteLaToti = vm::imparteLaToti,
            onScoateAlocarea = vm::scoateAlocarea,
            onClearSplit = vm::stergeImpartirea,
            // One note for the whole table (no split): payment opens with no note id.
            onContinue = { (vm.urmatoareaNota() ?: "".takeIf { state.notes?.notes.isNullOrEmpty() })?.let(onContinue) },
            onBack = onBack,
            poateInchide = poateInchideMasa(billState.bill),
            onInchide = {
                inchidereDeschisa = true
                vm.incarcaBuzunar()
            },
            onRetry = vm::reload,
            onPersoana = vm::onPersoana,
            onIncaseazaDirect = {
                vm.notaDeIncasatDirect()?.let { onContinue(it) }
            },
        )

        // Opening the sheet also calls incarcaBuzunar, so the cash in pocket used by
        // rezumatInchidere is loaded before the summary is shown.
        if (inchidereDeschisa) {
            PpbBareSheet(onDismiss = { inchidereDeschisa = false }) {
                InchidereSheet(
                    tableCode = tableCode,
                    rezumat = rezumatInchidere(billState.payments, state.cashInBuzunar),
                    poateInchide = poateInchideMasa(billState.bill),
                    onConfirm = billVm::close,
                    onDismiss = { inchidereDeschisa = false },
                )
            }
        }
    }
}

@Composable
fun PlataRoute(
    sessionId: String,
    noteId: String?,
    onDone: () -> Unit,
    onBack: () -> Unit,
    onRelogin: () -> Unit = {},
    invoiceEnabled: Boolean = false,
) {
    OspatarStaffSkin {
        val billVm: TableBillViewModel = hiltViewModel()
        // Both view models come from hiltViewModel() without a key, and one LaunchedEffect loads
        // both through billVm.load.
        val notaVm: NotaViewModel = hiltViewModel()
        val billState by billVm.ui.collectAsStateWithLifecycle()
        val notaState by notaVm.ui.collectAsStateWithLifecycle()

        LaunchedEffect(sessionId) { billVm.load(sessionId, notaVm) }

        // notaCurenta is null when noteId is null or not in the list; the label then falls back to
        // "Nota".
        val notaCurenta = notaState.notes?.notes?.find { it.id == noteId }
        val totalDePlata = dueOf(notaState.notes, billState.bill, noteId)
        val noteRamase = noteNeachitate(notaState.notes).size

        // Payment form state uses plain remember, so method, mixed mode, amount and invoice choice
        // reset on recreation; inCoada holds the invoice toggle.
        var metoda by remember { mutableStateOf(PaymentMethod.CASH) }
        var plataMixta by remember { mutableStateOf(false) }
        var sumaManuala by remember { mutableStateOf<Double?>(null) }
        var inCoada by remember { mutableStateOf(false) }
        var plataInCurs by remember { mutableStateOf(false) }
        // Numarul de incasari reusite la momentul confirmarii.
        var incasariInainte by remember { mutableStateOf(0) }

        // onDone runs only after this screen started a charge, the bill view model is no longer
        // busy, and either the success count rose past the snapshot or a payment was queued.
        // Example: snapshot 2, count becomes 3 with busy false, so onDone runs.
        LaunchedEffect(billState.incasariReusite, billState.queuedPayment, billState.busy) {
            if (plataInCurs && !billState.busy &&
                (billState.incasariReusite > incasariInainte || billState.queuedPayment)
            ) {
                onDone()
            }
        }

        val tipMasa = notaCurenta?.label ?: "Nota"

        val bill = billState.bill

        // firstPart carries the manual amount only in mixed mode; otherwise the screen gets null
        // for it.
        val plataUi = PlataUiState(
            noteLabel = tipMasa,
            due = totalDePlata,
            method = metoda,
            received = sumaManuala,
            firstPart = if (plataMixta) sumaManuala else null,
            mixed = plataMixta,
            wantsInvoice = inCoada,
            invoiceEnabled = invoiceEnabled,
            notesLeft = noteRamase,
            error = billState.error,
            sessionExpired = billState.sessionExpired || notaState.sessionExpired,
            dateDeLa = oraDateDeLa(arrayOf(bill?.cachedAt, notaState.notes?.cachedAt)),
        )

        PlataScreen(
            state = plataUi,
            onMethod = { metoda = it },
            onMixed = { plataMixta = it },
            onReceived = { sumaManuala = it },
            onInvoice = { inCoada = it },
            onCharge = lambda@{
                // A charge is ignored when the total is unknown or not positive, and nothing is
                // marked as in progress in that case.
                val suma = totalDePlata ?: return@lambda
                if (suma <= 0.0) return@lambda
                plataInCurs = true
                // The snapshot is taken before any pay call, so a success from an earlier charge
                // cannot trigger onDone.
                incasariInainte = billState.incasariReusite
                // The note total goes along only when a specific note is paid; a whole-table
                // payment sends null.
                val totalNota = if (noteId != null) suma else null
                if (plataMixta) {
                    // Suma introdusa (limitata la total) pe metoda aleasa, restul pe cealalta.
                    val prima = minOf(sumaManuala ?: 0.0, suma)
                    val rest = mixedRemainder(suma, prima)
                    // When no positive remainder is left, the charge falls back to a single exact
                    // payment of prima on the chosen method.
                    if (rest > 0.0) {
                        // The second method is CARD when the first is CASH, and CASH for any other
                        // method.
                        val doua = if (metoda == PaymentMethod.CASH) PaymentMethod.CARD else PaymentMethod.CASH
                        billVm.payMixed(prima, metoda, rest, doua, noteId, totalNota)
                    } else {
                        billVm.payExact(prima, metoda, noteId, totalNota)
                    }
                } else {
                    billVm.payExact(suma, metoda, noteId, totalNota)
                }
            },
            onBack = onBack,
            onRetry = { billVm.reload() },
            onRelogin = onRelogin,
        )
    }
}

// ─────────────────────────────────────────────────────────────
// Cont route — deconectare + predare cash
// ─────────────────────────────────────────────────────────────
@Composable
fun ContRoute(
    onLogout: () -> Unit,
    onBack: () -> Unit,
) {
    // The screen shows the account view while predareId is null and the cash handover flow while
    // it holds an id.
    OspatarStaffSkin {
        val vm: ContViewModel = hiltViewModel()
        val state by vm.ui.collectAsStateWithLifecycle()

        // Both values are saveable, so an open handover and its counter survive recreation; each
        // open takes the next counter value (1, 2, 3 and so on).
        var predareId by rememberSaveable { mutableStateOf<Int?>(null) }
        var predareSeq by rememberSaveable { mutableStateOf(0) }

        val activeId = predareId
        if (activeId == null) {
            ContScreen(
                state = state,
                onChangeWaiter = onLogout,
                onHandOver = { predareId = ++predareSeq },
                onLogOut = onLogout,
                onBack = onBack,
                onSterge = vm::stergeDinCoada,
            )
        } else {
            // Cheie noua la fiecare deschidere -> ViewModel de predare proaspat.
            val predareVm: PredareCashViewModel = hiltViewModel(key = "predare-$activeId")
            val predareState by predareVm.ui.collectAsStateWithLifecycle()
            // Closing clears the id and reloads the account view model, so ContScreen shows data
            // that already counts the handover.
            val inchidePredare: () -> Unit = {
                predareId = null
                vm.load()
            }
            // While the handover is open, system back closes it instead of leaving the account
            // route.
            BackHandler(onBack = inchidePredare)
            PredareCashScreen(
                ui = predareState,
                onSuma = predareVm::suma,
                onMotiv = predareVm::motiv,
                onPrimitor = predareVm::primitor,
                onPreda = { semnatura, poza -> predareVm.preda(semnatura, poza) },
                onStingeEroarea = predareVm::stingeEroarea,
                onGata = inchidePredare,
                onBack = inchidePredare,
                onInSeif = predareVm::seif,
                onMotivSeif = predareVm::motivSeif,
            )
        }
    }
}

@Composable
fun ospatarPaymentIsNew(nav: NavController, entry: NavBackStackEntry): Boolean {
    // Returns false when no parent SalaViewModel can be found, so payment stays off outside the
    // parent graph.
    val salaVm = rememberSalaViewModel(nav, entry) ?: return false
    val ui by salaVm.ui.collectAsStateWithLifecycle()
    return OspatarExperience.paymentEnabled(
        ui.abilities,
        ui.waiterUi,
        ui.waiterPaymentUi,
    )
}

@Composable
fun ospatarInvoiceEnabled(nav: NavController, entry: NavBackStackEntry): Boolean {
    // The invoice flag is read straight from the parent graph's Sala state; without a parent it is
    // false.
    val salaVm = rememberSalaViewModel(nav, entry) ?: return false
    val ui by salaVm.ui.collectAsStateWithLifecycle()
    return ui.waiterInvoice
}

// SalaViewModel-ul intrarii grafului parinte; null daca parintele lipseste din back stack.
@Composable
fun rememberSalaViewModel(
    nav: NavController,
    entry: NavBackStackEntry,
): SalaViewModel? {
    // Remembered for each entry; getBackStackEntry throws when the route is not on the back stack,
    // and runCatching turns that into null.
    val parent = remember(entry) {
        entry.destination.parent?.route?.let { parentRoute ->
            runCatching { nav.getBackStackEntry(parentRoute) }.getOrNull()
        }
    } ?: return null
    // Scoping to the parent entry gives every screen under the same graph the same SalaViewModel
    // instance.
    return hiltViewModel(parent)
}
