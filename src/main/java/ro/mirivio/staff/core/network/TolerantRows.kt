package ro.mirivio.staff.core.network

import android.util.Log
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Decodare a listelor JSON pe rânduri, tolerantă la rânduri otrăvite.
 *
 * Rândurile care nu pot fi decodate sunt **eliminate** din rezultat și
 * raportate la WARN prin `android.util.Log`, fără să oprească decodarea
 * celorlalte rânduri.
 */
object TolerantRows {
    /**
     * Decodează fiecare element din [array] cu [element], înghițind excepțiile
     * per rând. Întoarce rândurile valide și numărul rândurilor sărite.
     */
    fun <T : Any> decode(
        json: Json,
        element: kotlinx.serialization.KSerializer<T>,
        array: JsonArray,
        context: String,
    ): Pair<List<T>, Int> {
        val out = ArrayList<T>()
        var skipped = 0
        for (row in array) {
            // Catching Throwable, not just Exception, keeps an Error thrown by one row from
            // aborting the whole list.
            val decoded = try {
                json.decodeFromJsonElement(element, row)
            } catch (e: Throwable) {
                skipped++
                log(context, row, e)
                null
            }
            // T is non-null, so null here only marks a row whose decoding threw.
            if (decoded != null) {
                out.add(decoded)
            }
        }
        // Every input row is counted exactly once: out.size plus skipped equals array.size.
        return out to skipped
    }

    fun log(context: String, element: JsonElement, cause: Throwable) {
        // runCatching: eșecul logării nu trebuie să întrerupă decodarea.
        runCatching {
            Log.w("TolerantRows", "Rând sărit în $context (${rowIdentity(element)}): ${cause.message}")
        }
    }

    // Identitatea unui rând în loguri: valorile nevide ale cheilor cunoscute, unite cu " / ",
    // sau „?" dacă rândul nu e obiect sau nu are niciuna.
    fun rowIdentity(element: JsonElement): String {
        val obj = element as? JsonObject ?: return "?"
        // Key order sets the output order, e.g. {"id":5,"order_number":"A7"} gives "A7 / 5".
        return listOf("order_number", "public_id", "id")
            .mapNotNull { (obj[it] as? JsonPrimitive)?.content?.takeUnless { v -> v.isBlank() } }
            .takeIf { it.isNotEmpty() }?.joinToString(" / ") ?: "?"
    }
}
