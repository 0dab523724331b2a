/*
 * Runs the three-step flow for opening a table (zone, then free table, then guest count), a
 * standalone guest-count sheet, and the text line for one guest-count history entry. MasaNouaRoute
 * collects MasaNouaViewModel's state and the optional SalaViewModel's hall state and feeds both
 * into the stateless MasaNouaScreen. It turns each tap into a view model call, and the final count
 * goes out with the hall's assignmentVersion and a MasaNouaRezultat that reloads the hall.
 * MasaNouaScreen picks one pane per state by a fixed precedence. PersoaneSheet keeps its keypad
 * and confirmation state locally and reports only the chosen count.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.time.OffsetDateTime
import java.time.ZoneId
import ro.mirivio.staff.core.ui.ospatar.BandaTip
import ro.mirivio.staff.core.ui.ospatar.OspatarBanda
import ro.mirivio.staff.core.ui.ospatar.OspatarPrimaryButton
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton
import ro.mirivio.staff.core.ui.ospatar.ospatarCanvas
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.ospatar.ospatarSurface
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.OspatarStaffSkin
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTheme
import ro.mirivio.staff.core.ui.theme.ospatarTypography
import ro.mirivio.staff.feature.waiter.domain.model.SchimbarePersoane
import ro.mirivio.staff.feature.waiter.domain.model.WaiterArea
import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

/**
 * Deschide direct masa aleasă dinainte, dacă apare în harta sălii și poate fi deschisă.
 */
internal fun deschideMasaAleasa(
  harta: SalaUiState,
  viewModel: MasaNouaViewModel,
  masaAleasa: String?,
) {
  // Looks the preselected id up in the hall's tables. A null id, an id not in the list, or a table
  // that esteLiberaDeDeschis rejects leaves the flow untouched. A match hands laMasa the table's
  // own areaId, id and code, so no zone has to be chosen first.
  val masa: WaiterTable? = harta.tables.firstOrNull { it.id == masaAleasa }
  if (masa != null && esteLiberaDeDeschis(masa)) {
    viewModel.laMasa(masa.areaId, masa.id, masa.code)
  }
}

/**
 * Masă nouă · zonă → masă → persoane, într-o singură rută.
 *
 * Back întâi revine un pas (`inapoi()` din view model); abia pe primul pas
 * iese din rută prin [onBack].
 * Fără `sala` (preview, orice alt loc), ecranul merge pe o stare de sală goală.
 */
@Composable
fun MasaNouaRoute(
    sala: SalaViewModel?,
    masaAleasa: String? = null,
    onDeschisa: (sessionId: String, tableId: String, tableCode: String, version: Long) -> Unit,
    onBack: () -> Unit,
) = OspatarStaffSkin {
    // The view model comes from hiltViewModel, so its step, selection and error live outside
    // composition; ui updates only while the lifecycle is at least started.
    val vm = hiltViewModel<MasaNouaViewModel>()
    val ui by vm.ui.collectAsStateWithLifecycle()

    // Fără sală, ecranul merge pe o stare goală.
    val stareSala = sala?.ui?.collectAsStateWithLifecycle()?.value ?: SalaUiState(false)

    // Runs once per masaAleasa value, using the stareSala captured in that composition. A later
    // hall update alone does not rerun it, so a table absent from the hall at that moment is not
    // preselected.
    LaunchedEffect(masaAleasa) {
        // Masa venită deja aleasă sare direct la pasul de persoane.
        deschideMasaAleasa(stareSala, vm, masaAleasa)
    }

    // Each time the step becomes MASA the hall is reloaded, so the free tables offered come from
    // fresh data; with a null sala nothing is reloaded.
    LaunchedEffect(ui.pas) {
        if (ui.pas == PasMasaNoua.MASA) sala?.refresh()
    }

    // A false result from inapoi() is read as being on the first step. The on-screen ‹ uses the
    // same check, so system back and the arrow always take the same path.
    BackHandler { if (!vm.inapoi()) onBack() }

    // Răspunsul la deschiderea mesei. A stale hall only reloads the hall state, so the next
    // attempt sends the newer assignmentVersion.
    val rezultat = MasaNouaRezultat(sala, onDeschisa, stareSala)

    // Areas and tables are read from the hall state on every recomposition. onPersoane sends the
    // count with the assignmentVersion and myId read in this composition, plus the rezultat built
    // just above, whose deschisa reports that same version.
    MasaNouaScreen(
        state = ui,
        areas = stareSala.areas,
        tables = stareSala.tables,
        onBack = { if (!vm.inapoi()) onBack() },
        onZona = vm::alegeZona,
        onMasa = vm::alegeMasa,
        onPersoane = { persoane ->
            vm.alegePersoane(persoane, stareSala.assignmentVersion, stareSala.myId, rezultat)
        },
        onPlus = vm::deschideTastatura,
        onTastaturaText = vm::tastaturaText,
        onAnuleazaConfirmarea = vm::anuleazaConfirmarea,
        onInchideEroarea = vm::inchideEroarea,
    )
}

/**
 * Stateless: everything shown comes from state and the two lists, and every tap leaves through a
 * callback, so the screen can be driven by MasaNouaRoute or by fixed data. The header shows step
 * progress, and the error banner sits between the header and the step content.
 */
@Composable
fun MasaNouaScreen(
    state: MasaNouaUiState,
    areas: List<WaiterArea>,
    tables: List<WaiterTable>,
    onBack: () -> Unit,
    onZona: (String) -> Unit,
    onMasa: (tableId: String, tableCode: String) -> Unit,
    onPersoane: (Int) -> Unit,
    onPlus: () -> Unit,
    onTastaturaText: (String) -> Unit,
    onAnuleazaConfirmarea: () -> Unit,
    onInchideEroarea: () -> Unit,
) = OspatarStaffSkin {
    val typ = ospatarTypography(LocalPpbDensity.current)

    // Zona aleasă, pentru subtitlul pasului de masă.
    val zona = areas.firstOrNull { it.id == state.zonaId }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ospatarCanvas())
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.md),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
        ) {
            // The back target is a Box of OspatarDimens.touchTarget size with its own content
            // description, since the ‹ glyph alone carries no readable label.
            Box(
                modifier = Modifier
                    .size(OspatarDimens.touchTarget)
                    .clickable(onClick = onBack)
                    .semantics { contentDescription = "Înapoi" },
                contentAlignment = Alignment.Center,
            ) {
                Text(text = "‹", style = typ.titleXl, color = ospatarInk())
            }

            Column {
                Text(text = "Masă nouă", style = typ.titleXl, color = ospatarInk())
                // The when has no else branch, so every PasMasaNoua value must be listed for it to
                // compile. A zonaId matching no area gives an empty name, e.g. "2 / 3 ·  · alege
                // masa", and a null masaCod likewise becomes empty.
                val subtitlu = when (state.pas) {
                    PasMasaNoua.ZONA -> "1 / 3 · Alege zona"
                    PasMasaNoua.MASA -> "2 / 3 · ${zona?.name.orEmpty()} · alege masa"
                    PasMasaNoua.PERSOANE -> "3 / 3 · ${state.masaCod.orEmpty()} · câte persoane?"
                }
                Text(text = subtitlu, style = typ.meta, color = ospatarInk())
            }
        }

        // Shows state.eroare as an alert; dismissing it goes to onInchideEroarea.
        OspatarBanda(
            text = state.eroare,
            tip = BandaTip.ALERTA,
            onDismiss = onInchideEroarea,
        )

        // Branch order is the precedence. While seDeschide is set, the progress text hides every
        // step; ZONA and MASA come next. When pas is neither, a pending deConfirmat wins over the
        // keypad, and the quick-number grid shows only when neither is set. E.g. pas PERSOANE with
        // deConfirmat = 12 and tastatura = true shows the confirmation.
        when {
            state.seDeschide ->
                Centrat("Se deschide ${state.masaCod.orEmpty()}…")
            state.pas == PasMasaNoua.ZONA ->
                PasZona(areas = areas, tables = tables, onTap = onZona)
            // A null zonaId becomes an empty id, which PasMasa passes to meseLibereDinZona as is.
            state.pas == PasMasaNoua.MASA ->
                PasMasa(zonaId = state.zonaId.orEmpty(), tables = tables, onTap = onMasa)
            state.deConfirmat != null ->
                Confirmare(
                    persoane = state.deConfirmat,
                    onAles = onPersoane,
                    onNu = onAnuleazaConfirmarea,
                )
            state.tastatura ->
                Tastatura(
                    text = state.tastaturaText,
                    onTastatura = onTastaturaText,
                    onDeschide = onPersoane,
                )
            else -> PasPersoane(onPersoane = onPersoane, onPlus = onPlus)
        }
    }
}

// ── Pas 1 — Zona · doar zonele cu masă liberă ──────────

@Composable
private fun PasZona(
    areas: List<WaiterArea>,
    tables: List<WaiterTable>,
    onTap: (String) -> Unit,
) {
    // Lists what zoneCuMeseLibere returns and stops at a centered message when that is empty. Each
    // zone's subtitle counts meseLibereDinZona for that zone, e.g. four matching tables give "4
    // libere". Zone ids serve as grid keys, so they must be unique, because a repeated key makes
    // the lazy grid throw.
    val zone = zoneCuMeseLibere(areas, tables)
    if (zone.isEmpty()) {
        Centrat("Nicio masă liberă acum.")
        return
    }
    Grila(coloane = 2) {
        items(zone, key = { it.id }) { zona ->
            ButonMare(
                titlu = zona.name,
                subtitlu = "${meseLibereDinZona(zona.id, tables).size} libere",
                onClick = { onTap(zona.id) },
            )
        }
    }
}

// ── Pas 2 — Masa · mesele libere din zona aleasă ─────────

@Composable
private fun PasMasa(
    zonaId: String,
    tables: List<WaiterTable>,
    onTap: (tableId: String, tableCode: String) -> Unit,
) {
    // Same shape as PasZona but with three columns, showing only what meseLibereDinZona returns
    // for zonaId. A tap sends the table's id and code together; table ids are grid keys and must
    // be unique.
    val meseleZonei = meseLibereDinZona(zonaId, tables)
    if (meseleZonei.isEmpty()) {
        Centrat("Nicio masă liberă în zona asta. Apasă „‹” și alege alta.")
        return
    }
    Grila(coloane = 3) {
        items(meseleZonei, key = { it.id }) { masa ->
            ButonMare(
                titlu = masa.code,
                onClick = { onTap(masa.id, masa.code) },
            )
        }
    }
}

// ── Pas 3 — Persoane · numerele rapide, plus tastatura ───────

@Composable
private fun PasPersoane(
    onPersoane: (Int) -> Unit,
    onPlus: () -> Unit,
) {
    // Four columns: one button per PERSOANE_RAPIDE value, keyed by the value itself so the list
    // must hold no repeats, then the "+" button that calls onPlus. The "plus" key is a String, so
    // it cannot clash with the Int keys.
    Grila(coloane = 4) {
        items(PERSOANE_RAPIDE, key = { it }) { p ->
            ButonMare(titlu = p.toString(), onClick = { onPersoane(p) })
        }
        item(key = "plus") {
            ButonMare(titlu = "+", subtitlu = "sau tastează", onClick = onPlus)
        }
    }
}

/**
 * Introducerea directă a numărului de persoane, când nu e printre cele rapide.
 */
@Composable
private fun Tastatura(
    text: String,
    onTastatura: (String) -> Unit,
    onDeschide: (Int) -> Unit,
) {
    // The typed text is held by the caller. This pane only builds the next text and sends it
    // through onTastatura, and draws whatever text it is given.
    val typ = ospatarTypography(LocalPpbDensity.current)
    // Null for empty text, so the button then reads plain "Deschide". Leading zeros parse: typing
    // 0 then 5 gives "05", which yields 5.
    val valoare = text.toIntOrNull()

    Column(
        modifier = Modifier.padding(PpbSpacing.lg),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
    ) {
        // An empty entry shows a dash instead of "persoane" with no number.
        Text(
            text = if (text.isEmpty()) "—" else "$text persoane",
            style = typ.titleXl,
            color = ospatarInk(),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
        )
        // The range shown here is fixed text; whether the button is enabled is decided separately
        // by persoaneValide.
        Text(
            text = "Între 1 și 50.",
            style = typ.meta,
            color = ospatarInk(),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
        )

        // Tastatură numerică pe rânduri; ⌫ șterge ultima cifră, celula goală doar ține locul.
        listOf(
            listOf("1", "2", "3"),
            listOf("4", "5", "6"),
            listOf("7", "8", "9"),
            listOf("⌫", "0", ""),
        ).forEach { linie ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                verticalAlignment = Alignment.Top,
            ) {
                // Every cell, the blank one included, is an equal-weight Box, so all three columns
                // keep the same width. ⌫ on "" yields "" because dropLast on an empty string
                // returns it unchanged. A digit is appended as is, e.g. "12" then 3 gives "123".
                linie.forEach { digit ->
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        if (digit.isNotEmpty()) {
                            ButonMare(
                                titlu = digit,
                                onClick = {
                                    onTastatura(
                                        if (digit == "⌫") text.dropLast(1) else text + digit,
                                    )
                                },
                            )
                        }
                    }
                }
            }
        }

        // The click checks for a null valoare on its own, apart from enabled. A parsed number goes
        // to onDeschide, which MasaNouaScreen wires to the same onPersoane as the quick buttons,
        // so both reach the view model the same way.
        OspatarPrimaryButton(
            label = if (valoare != null) "Deschide pentru $valoare" else "Deschide",
            onClick = { if (valoare != null) onDeschide(valoare) },
            enabled = persoaneValide(valoare),
        )
    }
}

/**
 * Shown while the view model holds a count awaiting confirmation. "Da" sends that same count back
 * through onAles, and "Nu, corectez" calls onNu; the pane keeps no state of its own.
 */
@Composable
private fun Confirmare(
    persoane: Int,
    onAles: (Int) -> Unit,
    onNu: () -> Unit,
) {
    val typ = ospatarTypography(LocalPpbDensity.current)

    Column(
        modifier = Modifier.padding(PpbSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
    ) {
        Text(text = "Sigur $persoane persoane?", style = typ.titleXl, color = ospatarInk())
        OspatarPrimaryButton(
            label = "Da, $persoane persoane",
            onClick = { onAles(persoane) },
        )
        OspatarSecondaryButton(
            label = "Nu, corectez",
            onClick = onNu,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Shared lazy grid for the steps: a fixed column count, the whole remaining space, and the same
 * padding and gaps on both axes. Callers add items through the LazyGridScope content.
 */
@Composable
private fun Grila(
    coloane: Int,
    content: LazyGridScope.() -> Unit,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(coloane),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(PpbSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
        content = content,
    )
}

/**
 * Tile used by every step and by PersoaneSheet. clickable comes after background and border but
 * before padding, so the padded area is part of the touch target, and the 72 dp minimum height
 * keeps one-character labels tall. The subtitle line appears only for a non-null subtitlu, so an
 * empty string still takes a line.
 */
@Composable
fun ButonMare(
    titlu: String,
    subtitlu: String? = null,
    onClick: () -> Unit,
) {
    val typ = ospatarTypography(LocalPpbDensity.current)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 72.dp)
            .background(ospatarSurface(), ospatarCardShape())
            .border(OspatarDimens.hairline, ospatarInk().copy(alpha = 0.18f), ospatarCardShape())
            .clickable(onClick = onClick)
            .padding(PpbSpacing.md),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = titlu,
            style = typ.tableCode,
            color = ospatarInk(),
            textAlign = TextAlign.Center,
        )
        if (subtitlu != null) {
            Text(
                text = subtitlu,
                style = typ.meta,
                color = ospatarInk(),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Fills the space and centers one line of body text; used for the progress, empty-zone and
 * no-free-table messages.
 */
@Composable
private fun Centrat(text: String) {
    val typ = ospatarTypography(LocalPpbDensity.current)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(PpbSpacing.lg),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = typ.bodyM,
            color = ospatarInk(),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Numărul de persoane la o masă: numerele rapide, tastatura („+”) sau
 * confirmarea pentru valorile care o cer. Dedesubt, istoricul schimbărilor.
 */
@Composable
fun PersoaneSheet(
    tableCode: String,
    laDeschidere: Boolean,
    persoaneActuale: Int?,
    istoric: List<SchimbarePersoane>,
    eroare: String?,
    seSalveaza: Boolean,
    onAles: (Int) -> Unit,
    onMaiTarziu: () -> Unit,
) {
    // Unlike MasaNouaScreen, this sheet holds its pane choice, typed text and pending confirmation
    // itself. The caller receives only the final count through onAles and controls saving and
    // errors through seSalveaza and eroare.
    val typ = ospatarTypography(LocalPpbDensity.current)
    // rememberSaveable keeps all three across configuration changes, but they start fresh whenever
    // the sheet enters composition again.
    var tastatura by rememberSaveable { mutableStateOf(false) }
    var text by rememberSaveable { mutableStateOf("") }
    var deConfirmat by rememberSaveable { mutableStateOf<Int?>(null) }

    // Valorile care cer confirmare trebuie alese de două ori la rând.
    val alege: (Int) -> Unit = { n ->
        if (persoaneValide(n)) {
            // Extra detail for the existing rule: picking 12 when it needs confirmation stores 12,
            // picking 12 again calls onAles(12), and picking 10 instead replaces it with 10. A
            // count failing persoaneValide is dropped with no message.
            if (persoaneCerConfirmare(n)) {
                if (deConfirmat != n) deConfirmat = n else onAles(n)
            } else {
                onAles(n)
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(PpbSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
    ) {
        // At opening the title asks for the count. Otherwise it appends the current count when
        // known, e.g. "Persoane la #3 · acum 2", and nothing when persoaneActuale is null.
        val titlu = if (laDeschidere) {
            "Câte persoane sunt la $tableCode?"
        } else {
            "Persoane la $tableCode" + (persoaneActuale?.let { " · acum $it" } ?: "")
        }
        Text(text = titlu, style = typ.titleXl, color = ospatarInk())

        // Unlike the banner in MasaNouaScreen, no onDismiss is passed, so eroare is changed only
        // by the caller.
        OspatarBanda(
            text = eroare,
            tip = BandaTip.ALERTA,
        )

        // While seSalveaza is true, only the saving text shows, hiding any pending confirmation or
        // keypad. A pending deConfirmat comes next, then the keypad, then the quick grid.
        when {
            seSalveaza ->
                Text(text = "Se salvează…", style = typ.bodyM, color = ospatarInk())
            deConfirmat != null -> {
                // deConfirmat is a delegated var, so the null check above gives no smart cast; it
                // is read once into n with !!, and both buttons use that n.
                val n = deConfirmat!!
                Text(text = "Sigur $n persoane?", style = typ.status, color = ospatarInk())
                // Calls onAles directly instead of alege, since this tap is the confirmation.
                OspatarPrimaryButton(
                    label = "Da, $n persoane",
                    onClick = { onAles(n) },
                )
                // Clearing deConfirmat returns to whichever pane tastatura selects; the typed text
                // is kept.
                OspatarSecondaryButton(
                    label = "Nu, corectez",
                    onClick = { deConfirmat = null },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            tastatura -> {
                // The save button below sends valoare through alege, so a typed count that needs
                // confirmation still goes through the confirmation pane.
                val valoare = text.toIntOrNull()
                Text(
                    text = if (text.isEmpty()) "—" else "$text persoane",
                    style = typ.titleXl,
                    color = ospatarInk(),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                )
                listOf(
                    listOf("1", "2", "3"),
                    listOf("4", "5", "6"),
                    listOf("7", "8", "9"),
                    listOf("⌫", "0", ""),
                ).forEach { linie ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                    ) {
                        linie.forEach { digit ->
                            Box(modifier = Modifier.weight(1f)) {
                                if (digit.isNotEmpty()) {
                                    // take(2) caps the text at two characters: "99" plus any digit
                                    // stays "99", and ⌫ on "99" gives "9".
                                    ButonMare(
                                        titlu = digit,
                                        onClick = {
                                            // Cel mult două cifre.
                                            text = if (digit == "⌫") text.dropLast(1) else (text + digit).take(2)
                                        },
                                    )
                                }
                            }
                        }
                    }
                }
                // Same null guard as the MasaNouaScreen keypad; enabled comes from
                // persoaneValide(valoare).
                OspatarPrimaryButton(
                    label = if (valoare != null) "Salvează $valoare" else "Salvează",
                    onClick = { if (valoare != null) alege(valoare) },
                    enabled = persoaneValide(valoare),
                )
            }
            else -> {
                (PERSOANE_RAPIDE.map { it.toString() } + "+").chunked(3).forEach { rand ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                    ) {
                        // Quick values plus "+" are laid out three per row. "acum" marks the key
                        // equal to persoaneActuale.toString(); a null count becomes "null", which
                        // matches no key. Number keys parse back safely with toInt() because they
                        // come from PERSOANE_RAPIDE.
                        rand.forEach { tasta ->
                            Box(modifier = Modifier.weight(1f)) {
                                ButonMare(
                                    titlu = tasta,
                                    subtitlu = if (tasta == persoaneActuale.toString()) "acum" else null,
                                    onClick = {
                                        if (tasta == "+") {
                                            // Opening the keypad always starts from empty text,
                                            // discarding anything typed earlier.
                                            tastatura = true
                                            text = ""
                                        } else {
                                            alege(tasta.toInt())
                                        }
                                    },
                                )
                            }
                        }
                        // Completează ultimul rând, ca butoanele să păstreze lățimea.
                        repeat(3 - rand.size) {
                            // E.g. eight keys chunk into rows of 3, 3 and 2, so the last row gets
                            // one empty weighted Box.
                            Box(modifier = Modifier.weight(1f)) {}
                        }
                    }
                }
            }
        }

        // Shown only when laDeschidere is true and no save is running; it calls onMaiTarziu and
        // changes no local state.
        if (laDeschidere && !seSalveaza) {
            OspatarSecondaryButton(
                label = "Mai târziu",
                onClick = onMaiTarziu,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // History appears only when non-empty, with one randIstoric line per entry in the given
        // order.
        if (istoric.isNotEmpty()) {
            Text(text = "ISTORIC", style = typ.label, color = ospatarInk())
            istoric.forEach { h ->
                Text(text = randIstoric(h), style = typ.meta, color = ospatarInk())
            }
        }
    }
}

/**
 * Builds one line from the count change, the author, the local time and a source label, joined
 * with " · ", e.g. "1 → 3 · Ospătar · 22:40 · corectat".
 */
fun randIstoric(h: SchimbarePersoane): String {
    // A missing count on either side shows as "—", e.g. a null din gives "— → 3".
    val din = h.din?.toString() ?: "—"
    val la = h.la?.toString() ?: "—"
    // Ora locală (HH:mm); un moment care nu se poate citi e omis.
    val cand = h.cand?.let {
        // Parses an offset timestamp, moves it to the device's zone and keeps the first five
        // characters of the LocalTime text. That gives HH:mm whether or not seconds are printed,
        // e.g. 19:40 at UTC becomes 22:40 on a device at UTC+3. runCatching turns any parse error
        // into null.
        runCatching {
            OffsetDateTime.parse(it)
                .atZoneSameInstant(ZoneId.systemDefault())
                .toLocalTime()
                .toString()
                .take(5)
        }.getOrNull()
    }
    // Known source codes map to Romanian labels, and any other value is shown as is.
    val sursa = when (h.sursa) {
        "unmerge" -> "despărțire"
        "open" -> "la deschidere"
        "merge" -> "unire"
        "patch" -> "corectat"
        else -> h.sursa
    }
    // The count change always comes first; cine, cand and sursa are left out when null, so no
    // separator is ever doubled.
    return listOfNotNull("$din → $la", h.cine, cand, sursa).joinToString(" · ")
}

/**
 * Renders the sheet in PpbTheme with sample data: the later-edit title with a current count of 2,
 * one history entry and a visible error banner.
 */
@Composable
private fun PreviewPersoane() = PpbTheme { PersoaneSheet(
    tableCode = "#3",
    laDeschidere = false,
    persoaneActuale = 2,
    istoric = listOf(
        SchimbarePersoane(din = 1, la = 3, cine = "Ospătar", cand = "2026-07-12T19:40Z", sursa = "patch"),
    ),
    eroare = "Nu s-a salvat. Reîncearcă.",
    seSalveaza = false,
    onAles = {},
    onMaiTarziu = {},
) }
