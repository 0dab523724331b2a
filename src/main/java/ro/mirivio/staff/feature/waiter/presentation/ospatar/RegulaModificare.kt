package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.core.ui.ospatar.Modificare
import ro.mirivio.staff.core.ui.ospatar.OspatarLineState
import ro.mirivio.staff.feature.waiter.domain.model.TableDraftLine
import ro.mirivio.staff.feature.waiter.domain.model.TableNote
import ro.mirivio.staff.feature.waiter.domain.model.TableNotes

/**
 * Textele de motiv arătate ospătarului când o linie sau o operațiune e blocată.
 */
internal const val MOTIV_NU_SE_SERVESTE =
    "Nu se mai servește azi — linia nu pleacă la bucătărie. Scoate-o din coș cu −."

internal const val MOTIV_VAL_IN_LUCRU =
    "Bucătăria a început preparatul — linia nu se mai schimbă. Spune-i bucătarului."

internal const val MOTIV_LINIE_TRIMISA =
    "Valul a plecat la bucătărie — linia nu se mai schimbă de aici. Spune-i bucătarului sau adaugă " +
        "un preparat nou, cu observația scrisă pe el."

internal const val MOTIV_LINIE_ANULATA =
    "Linia e anulată — nu intră pe notă și nu se mai schimbă."

internal const val MOTIV_LINIE_RESPINSA =
    "Bucătăria a respins linia — o rezolvi din banda „Rezolvă” de sus."

internal const val MOTIV_IMPARTE_LA_TOTI =
    "Cineva a plătit deja — „Împarte la toți” ar pune o parte și pe nota achitată. Atribuie pe persoane."

/** Linia din coș: se blochează doar când preparatul nu se mai servește azi. */
fun modificareLinieCos(line: TableDraftLine): Modificare =
    when {
        // Only availability is checked here, so any other cart line stays editable.
        !line.available ->
            Modificare.Blocata(MOTIV_NU_SE_SERVESTE, true)

        else -> Modificare.Editabila
    }

/**
 * Linia trimisă: anulată, respinsă și garnitura care nu se mai poate schimba au mesaj propriu; altfel
 * linia rămâne editabilă doar cât timp valul e SENT și are garnitură.
 */
fun modificareLinieMasa(line: MasaLine): Modificare {
    val garnitura = line.garnitura
    // Order matters: a cancelled line shows the cancelled reason even if it was also rejected, and
    // a locked side dish outranks the in-progress reason.
    return when {
        line.anulata -> Modificare.Blocata(MOTIV_LINIE_ANULATA)

        line.state == OspatarLineState.REJECTED -> Modificare.Blocata(MOTIV_LINIE_RESPINSA)

        garnitura != null && !garnitura.canChange -> Modificare.Blocata(mesajGarnituraBlocata(garnitura.blockedReason))

        // Every state other than SENT blocks here, not only the ones where cooking has started.
        line.state != OspatarLineState.SENT -> Modificare.Blocata(MOTIV_VAL_IN_LUCRU)

        // Val SENT + garnitură care se poate schimba → editabilă.
        garnitura != null -> Modificare.Editabila

        else -> Modificare.Blocata(MOTIV_LINIE_TRIMISA)
    }
}

/** Motivul pentru o notă deja achitată. */
internal fun motivNotaAchitata(label: String): String =
    "Nota e achitată — „$label” a plătit, iar ce e pe nota ei nu se mai mută."

/** Grupul de pe notă: blocat dacă persoana a plătit deja. */
fun modificareGrupLinie(grup: TableNote): Modificare =
    if (persoanaAchitata(grup)) {
        Modificare.Blocata(motivNotaAchitata(grup.label))
    } else {
        Modificare.Editabila
    }

/**
 * Linia de împărțit: dacă e blocată, motivul vine de la prima notă achitată care deține linia.
 */
fun modificareLinieNota(
    linie: LinieDeImpartit,
    notes: TableNotes?,
): Modificare {
    if (!linieBlocata(linie, notes)) return Modificare.Editabila
    // Reached only when linieBlocata is true; first throws NoSuchElementException if no paid note
    // is among the line's owners. Null notes become an empty list.
    val notaAchitata = notes?.notes.orEmpty().first { persoanaAchitata(it) && it.id in linie.detinatori.map { d -> d.noteId } }
    return Modificare.Blocata(motivNotaAchitata(notaAchitata.label))
}

/** O persoană care a plătit deja nu se mai modifică. */
fun modificarePersoana(note: TableNote): Modificare =
    if (persoanaAchitata(note)) {
        Modificare.Blocata(motivNotaAchitata(note.label))
    } else {
        Modificare.Editabila
    }

/** „Împarte la toți” se blochează dacă cineva a plătit deja. */
fun modificareImparteLaToti(notes: TableNotes?): Modificare =
    if (imparteLaTotiPermis(notes)) {
        Modificare.Editabila
    } else {
        Modificare.Blocata(MOTIV_IMPARTE_LA_TOTI)
    }

/** Motivul pentru care împărțirea nu se mai poate șterge. */
internal fun motivStergereBlocata(label: String): String =
    "„$label” a plătit deja, așa că împărțirea nu se mai poate șterge. Scoate liniile de pe " +
        "persoanele neachitate, una câte una."

/**
 * Ștergerea împărțirii se blochează dacă vreo persoană a plătit deja; motivul o numește pe prima.
 */
fun modificareStergeImpartirea(notes: TableNotes?): Modificare {
    // Null notes or no paid person leave deletion allowed; otherwise the message names the first
    // paid note in list order.
    val notaAchitata = notes?.notes.orEmpty().firstOrNull { persoanaAchitata(it) }
    return if (notaAchitata != null) {
        Modificare.Blocata(motivStergereBlocata(notaAchitata.label))
    } else {
        Modificare.Editabila
    }
}

/**
 * Acțiunile unei mese unite cu alta se fac de pe masa cu care e unită.
 */
internal fun modificareActiuneMasa(
    actiune: ActiuneMasa,
    unitaCu: String?,
): Modificare =
    when {
        // Not merged means every action is allowed; when merged, NOTE_SEPARATE gets its own
        // message and all other actions share one.
        unitaCu == null -> Modificare.Editabila
        actiune == ActiuneMasa.NOTE_SEPARATE ->
            Modificare.Blocata("Masa e unită cu $unitaCu — nota e pe $unitaCu, notele separate se fac acolo.")
        else ->
            Modificare.Blocata("Masa e unită cu $unitaCu — mută, unește și anulează de pe $unitaCu.")
    }

/** Deconectarea: același motiv ca [logOutBlockedReason]. */
fun modificareDeconectare(state: ContUiState): Modificare =
    logOutBlockedReason(state)?.let { Modificare.Blocata(it) } ?: Modificare.Editabila
