package ro.mirivio.staff.core.ui.ospatar

/**
 * Cum trebuie *să arate* numele unui produs.
 */
object NumeProdus {

    /**
     * Numele, cum trebuie să fie arătat, cu mărimea lipită după „ · ” dacă există.
     */
    fun cuMarime(nume: String, marime: String?): String {
        val n = afisat(nume)
        // A null or blank size returns the name alone, with no separator.
        val m = marime?.trim()?.takeIf { it.isNotEmpty() } ?: return n
        return "$n · $m"
    }

    fun afisat(nume: String): String {
        val n = nume.trim()
        if (n.isEmpty()) return n
        // Dacă numele are deja litere mici, doar prima literă devine mare.
        if (n.any { it.isLowerCase() }) {
            val i = n.indexOfFirst { it.isLetter() }
            if (i >= 0 && !n[i].isUpperCase()) {
                return n.substring(0, i) + n[i].uppercaseChar() + n.substring(i + 1)
            }
            return n
        }
        // Totul e scris cu majuscule: fiecare cuvânt se reface pe rând.
        var primul = true
        // Splitting on single spaces keeps repeated spaces, because empty pieces come back
        // unchanged.
        return n.split(' ').joinToString(" ") { b ->
            cuvant(b, primul).also { if (b.any(Char::isLetter)) primul = false }
        }
    }

    private fun cuvant(bucata: String, primul: Boolean): String {
        if (bucata.isEmpty()) return bucata
        val i = bucata.indexOfFirst { it.isLetter() }
        if (i < 0) return bucata
        // Acronyms are matched in uppercase before lowercasing, so "bbq" becomes "BBQ" even when
        // it is the first word.
        if (bucata.uppercase() in ACRONIME) return bucata.uppercase()

        val j = bucata.lowercase()
        // Units stay lowercase even as the first word, so "500 ML" gives "500 ml".
        if (j in UNITATI) return j
        // Cuvintele mici rămân mici (de, cu, si...), în afară de primul cuvânt.
        if (!primul && j in MICI) return j

        val sb = StringBuilder(j.length)
        var inceput = true
        for (c in j) {
            if (inceput && c.isLetter()) {
                sb.append(c.uppercaseChar())
                inceput = false
            } else {
                sb.append(c)
                // Any separator except an apostrophe restarts capitals, so "SOS-PICANT" gives
                // "Sos-Picant", but "D'ARC" gives "D'arc".
                if (!c.isLetterOrDigit() && c != '\'' && c != '’') inceput = true
            }
        }
        return sb.toString()
    }

    private val MICI = setOf(
        "de", "din", "cu", "la", "pe", "in", "în", "si", "și", "sau", "ori",
        "a", "al", "ai", "ale", "un", "o", "pentru", "fara", "fără", "pe",
        "pana", "până", "pe", "sub", "spre", "pe", "ca", "si", "pe",
    )

    private val UNITATI = setOf("ml", "l", "g", "gr", "kg", "cl", "buc", "pcs")

    private val ACRONIME = setOf(
        "BBQ", "IPA", "XO", "VSOP", "VS", "DOC", "TV", "BIO", "APA",
    )
}
