package ro.mirivio.staff.core.printing

import java.nio.charset.Charset
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class EscPosCodePageTest {
    private val text = "Ceafă la grătar, brânză, țelină, Șuncă, ÎÂĂşŢ"

    /** The bytes a ticket line gets: ESC t n after the reset, then the text on the page's table. */
    private fun ticketLine(page: EscPosCodePage): ByteArray =
        EscPosBuilder(page).begin().line(text).build()

    @Test
    fun romanianLettersUseEachPagesTableWithCommaBelowAsCedilla() {
        val charsets = mapOf(
            EscPosCodePage.PC852 to "IBM852",
            EscPosCodePage.WPC1250 to "windows-1250",
            EscPosCodePage.ISO8859_2 to "ISO-8859-2",
        )
        for ((page, charset) in charsets) {
            // The printer's tables only hold the cedilla forms, so ș ț print as ş ţ.
            val cedilla = text.replace('ț', 'ţ').replace('Ș', 'Ş')
            val expected = byteArrayOf(0x1B, 0x40, 0x1C, 0x2E, 0x1B, 0x74, page.escT.toByte()) +
                cedilla.toByteArray(Charset.forName(charset)) + 0x0A
            assertArrayEquals(page.name, expected, ticketLine(page))
        }
        assertEquals(listOf(18, 45, 39), charsets.keys.map { it.escT })
    }

    @Test
    fun asciiDropsDiacriticsAndMapsDashesAndQuotes() {
        assertEquals(0, EscPosCodePage.ASCII.escT)
        assertEquals(
            "Ceafa la gratar, branza, telina, Sunca, IAAsT",
            String(EscPosCodePage.ASCII.encode(text), Charsets.US_ASCII),
        )
        assertEquals("- \"Zona\" - ?", String(EscPosCodePage.ASCII.encode("— „Zona” – €"), Charsets.US_ASCII))
        // Outside the Romanian letters a real page falls back the same way.
        assertEquals("e-?", String(EscPosCodePage.PC852.encode("é—€"), Charsets.US_ASCII))
    }
}
