package ro.mirivio.staff.core.printing

import java.io.ByteArrayOutputStream
import java.text.Normalizer

/**
 * Paginile de coduri oferite în setările imprimantei: [label] pentru listă, [escT] e n-ul din
 * ESC t n, iar [encode] face octeții textului pentru pagina respectivă.
 *
 * Literele românești se codează după tabela paginii (ș/ț cu virgulă devin ş/ţ cu sedilă, singurele
 * din aceste pagini); orice alt caracter din afara ASCII își pierde diacriticele, ca pe [ASCII].
 */
enum class EscPosCodePage(val label: String, val escT: Int, private val romanian: Map<Char, Int>) {
    ASCII("Fără diacritice", 0, emptyMap()),
    PC852("PC852 (Latin 2, DOS)", 18, tabela(0xC7, 0xC6, 0x83, 0xB6, 0x8C, 0xD7, 0xAD, 0xB8, 0xEE, 0xDD)),
    WPC1250("Windows-1250", 45, tabela(0xE3, 0xC3, 0xE2, 0xC2, 0xEE, 0xCE, 0xBA, 0xAA, 0xFE, 0xDE)),
    ISO8859_2("ISO-8859-2", 39, tabela(0xE3, 0xC3, 0xE2, 0xC2, 0xEE, 0xCE, 0xBA, 0xAA, 0xFE, 0xDE)),
    ;

    fun encode(text: String): ByteArray {
        val out = ByteArrayOutputStream(text.length)
        for (c in text) {
            val page = romanian[c] ?: romanian[VIRGULA[c] ?: c]
            when {
                page != null -> out.write(page)
                c.code < 0x80 -> out.write(c.code)
                else -> fallback(c).forEach { out.write(it.code) }
            }
        }
        return out.toByteArray()
    }

    private companion object {
        /** Virgula de dedesubt (ș ț), absentă din paginile imprimantei, devine sedilă. */
        val VIRGULA = mapOf('ș' to 'ş', 'Ș' to 'Ş', 'ț' to 'ţ', 'Ț' to 'Ţ')

        val SEMNE = mapOf('—' to "-", '–' to "-", '„' to "\"", '”' to "\"", '“' to "\"", '’' to "'", '…' to "...", '·' to "-")

        /** Litera de bază fără semnele diacritice; ce nu are formă ASCII devine '?'. */
        fun fallback(c: Char): String {
            SEMNE[c]?.let { return it }
            val base = Normalizer.normalize(c.toString(), Normalizer.Form.NFD).filter { it.code < 0x80 }
            return base.ifEmpty { "?" }
        }
    }
}

/** Octeții literelor românești pe o pagină, în ordinea: ă Ă â Â î Î ş Ş ţ Ţ. */
private fun tabela(vararg bytes: Int): Map<Char, Int> = "ăĂâÂîÎşŞţŢ".toList().zip(bytes.toList()).toMap()
