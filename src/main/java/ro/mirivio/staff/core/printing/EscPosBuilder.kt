package ro.mirivio.staff.core.printing

import java.io.ByteArrayOutputStream

/**
 * Constructorul RAW al bonului: colectează octeții comenzilor ESC/POS, iar textul
 * e codat prin [EscPosCodePage].
 */
class EscPosBuilder(
    private val codePage: EscPosCodePage,
) {
    private val out = ByteArrayOutputStream()

    /**
     * Reset + anularea modului CJK + pagina de coduri. [codePageOnly] trimite
     * aceleași comenzi, fără reset.
     */
    fun begin() = apply {
        // Reset must come first. ESC @ restores defaults, which would undo a code page selected
        // before it.
        raw(ESC, 0x40)         // ESC @  — reset
        // Leaving CJK mode makes single bytes from the code page print as single characters.
        raw(ESC2, 0x2E)        // FS .   — anulează modul CJK
        raw(ESC, 0x74, codePage.escT) // ESC t  — pagina de coduri
    }

    /** Doar pagina de coduri, FĂRĂ reset-ul inițial. */
    fun codePageOnly() = apply {
        raw(ESC2, 0x2E)
        raw(ESC, 0x74, codePage.escT)
    }

    /** 0 = stânga, 1 = centru ([EscPos.ALIGN_LEFT], [EscPos.ALIGN_CENTER]). */
    fun align(mode: Int) = apply { raw(ESC, 0x61, mode) }

    /** Mărimea caracterelor via GS ! ([EscPos.NORMAL], [EscPos.DOUBLE_WIDTH], ...). */
    fun size(mode: Int) = apply { raw(GS, 0x21, mode) }

    /** Îngroșare via ESC E. */
    fun bold(on: Boolean) = apply { raw(ESC, 0x45, if (on) 1 else 0) }

    /** Caractere inversate via GS B — alb pe negru. */
    fun inverse(on: Boolean) = apply { raw(GS, 0x42, if (on) 1 else 0) }

    /** O linie, cu diacritice. Caracterele de control devin spații. */
    fun line(text: String = "") = apply {
        // Every character below 0x20, tab and newline included, becomes a space, so text cannot
        // split a line or start a command. For example, "a<tab>b" prints as "a b".
        val safe = text.map { c -> if (c.code < 0x20) ' ' else c }.joinToString("")
        out.write(codePage.encode(safe))
        out.write(0x0A)
    }

    /** Câte o linie pentru fiecare text. */
    fun lines(texts: List<String>) = apply { texts.forEach { line(it) } }

    /** O linie despărțitoare pe toată lățimea benzii. */
    fun rule(c: Char = '-') = apply { line(c.toString().repeat(EscPos.COLUMNS)) }

    /** ESC d — avansează hârtia cu N linii. */
    fun feed(lines: Int) = apply { raw(ESC, 0x64, lines) }

    /** Feed de 4 linii + tăiere parțială (GS V). */
    fun cut() = apply {
        feed(4)
        // GS V with mode 0x42 feeds the amount in the last byte, here 0, then makes a partial cut.
        raw(GS, 0x56, 0x42, 0x00)
    }

    fun build(): ByteArray = out.toByteArray()

    /**
     * ByteArrayOutputStream.write keeps only the low 8 bits of each Int, so 0x141 would go out as
     * 0x41.
     */
    private fun raw(vararg bytes: Int) = apply { bytes.forEach { out.write(it) } }

    private companion object {
        const val ESC = 0x1B
        const val GS = 0x1D

        /** FS — separatorul de fișiere; în ESC/POS clasic anulează modul CJK. */
        const val ESC2 = 0x1C
    }
}
