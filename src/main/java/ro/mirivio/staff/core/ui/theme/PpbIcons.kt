/*
 * Names the drawable resources used as app icons, grouped by purpose. Each property holds the Int
 * resource ID from the generated R class, which is the type PpbIcon's icon parameter takes.
 * Because the IDs are plain Ints, any drawable, or any other Int, also type-checks in that
 * position. A reference to a drawable that does not exist fails the build, because R.drawable then
 * has no such field.
 */
package ro.mirivio.staff.core.ui.theme

import ro.mirivio.staff.R

/**
 * Pictogramele aplicației, ca resurse drawable.
 */
object PpbIcons {
    // ── Acțiuni ────────────────────────────────────────────────────────
    val cautare = R.drawable.ic_ppb_cautare
    /**
     * The order of properties has no effect; callers look them up by name.
     */
    val telefon = R.drawable.ic_ppb_telefon
    val adresa = R.drawable.ic_ppb_adresa
    val timp = R.drawable.ic_ppb_timp
    val confirma = R.drawable.ic_ppb_confirma
    val avertisment = R.drawable.ic_ppb_avertisment
    val eroare = R.drawable.ic_ppb_eroare
    val info = R.drawable.ic_ppb_info
    val actualizeaza = R.drawable.ic_ppb_actualizeaza
    val iesire = R.drawable.ic_ppb_iesire

    // ── Stare ──────────────────────────────────────────────────────────
    val live = R.drawable.ic_ppb_live
    /**
     * live, offline and pauza are separate drawables, and the caller picks one to match the state.
     */
    val offline = R.drawable.ic_ppb_offline
    val pauza = R.drawable.ic_ppb_pauza

    // ── Cantitate ──────────────────────────────────────────────────────
    val plus = R.drawable.ic_ppb_plus
    /**
     * plus and minus are a pair of distinct resources, not one icon that gets mirrored.
     */
    val minus = R.drawable.ic_ppb_minus

    // ── Comanda ────────────────────────────────────────────────────────
    val cos = R.drawable.ic_ppb_cos
    val nota = R.drawable.ic_ppb_nota
    val masa = R.drawable.ic_ppb_masa

    // ── Mod de luare ───────────────────────────────────────────────────
    val bucatarie = R.drawable.ic_ppb_bucatarie
    /**
     * info below is distinct from PpbColors.info and OspatarTones.info, because each is reached
     * through its own object.
     */
    val bar = R.drawable.ic_ppb_bar
    val livrare = R.drawable.ic_ppb_livrare

    // ── Persoane / obiecte ─────────────────────────────────────────────
    val persoana = R.drawable.ic_ppb_persoana
    val card = R.drawable.ic_ppb_card
    val numerar = R.drawable.ic_ppb_numerar

    // ── Navigare, dialoguri ────────────────────────────────────────────
    val editare = R.drawable.ic_ppb_editare
    val filtru = R.drawable.ic_ppb_filtru
    val bifa = R.drawable.ic_ppb_bifa
    val blocat = R.drawable.ic_ppb_blocat
    val chevron = R.drawable.ic_ppb_chevron
    /**
     * radio and radioActiv are two drawables, and nothing here chooses between them; the caller
     * swaps them when the selection changes.
     */
    val radio = R.drawable.ic_ppb_radio
    val radioActiv = R.drawable.ic_ppb_radio_activ
    /**
     * Same split for caseta and casetaActiv.
     */
    val caseta = R.drawable.ic_ppb_caseta
    val casetaActiv = R.drawable.ic_ppb_caseta_activ
    val inchide = R.drawable.ic_ppb_inchide

    // ── Diverse ────────────────────────────────────────────────────────
    val pachet = R.drawable.ic_ppb_pachet
    /**
     * Each of these is a separate resource ID, even where two names read alike.
     */
    val trimis = R.drawable.ic_ppb_trimis
    val notita = R.drawable.ic_ppb_notita
    val gunoi = R.drawable.ic_ppb_gunoi
    val schimba = R.drawable.ic_ppb_schimba
    val lacat = R.drawable.ic_ppb_lacat
    /**
     * The last entry in the icon set.
     */
    val maiMulte = R.drawable.ic_ppb_mai_multe
}
