/*
 * Decodes paginated JSON responses into PageData and encodes them back. Page numbers come from a
 * `meta` object, or from the top level when `meta` is missing. Rows in `data` are decoded strictly
 * first, and are decoded row by row through TolerantRows only if that throws. A root that is not
 * an object, or a `data` that is not an array, yields an empty page. Serialization writes back
 * only the rows.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * Serializare tolerantă a răspunsurilor paginate: decodează rândurile din `data` cu rezistență
 * la rânduri malformate și citește numerele paginii din `meta` sau, în lipsa lui, de la nivelul
 * de sus al obiectului.
 */
internal class PageDataSerializer<T>(private val element: KSerializer<T>) :
    KSerializer<PageData<T>> {

    /**
     * Only the `data` list is declared, which matches what serialize writes; page numbers are read
     * straight from the JSON tree instead.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ro.mirivio.PageData") {
        element("data", ListSerializer(element).descriptor)
    }

    override fun deserialize(decoder: Decoder): PageData<T> {
        val jd = decoder as? JsonDecoder
            ?: throw IllegalStateException("PageData se citește doar din JSON")
        val root = jd.decodeJsonElement()
        val obj = root as? JsonObject ?: return PageData(emptyList())
        val rows = obj["data"] as? JsonArray ?: return PageData(emptyList())
        // With no object `meta`, the root is used, so {"data":[],"current_page":3} gives page 3.
        val meta = (obj["meta"] as? JsonObject) ?: obj
        // A missing, non-primitive or non-integer value such as "2.0" falls back to 1.
        val page = meta["current_page"].intOrNull() ?: 1
        val last = meta["last_page"].intOrNull() ?: 1
        return try {
            // Calea strictă rapidă; cade pe decodarea tolerantă doar atunci când decodarea strictă eșuează.
            PageData(
                data = jd.json.decodeFromJsonElement(ListSerializer(element), rows),
                currentPage = page, lastPage = last,
            )
        } catch (e: Throwable) {
            // The cast is needed because TolerantRows works on Any; its pair becomes the kept rows
            // plus a count stored in skipped.
            @Suppress("UNCHECKED_CAST")
            val decoded = TolerantRows.decode(jd.json, element as KSerializer<Any>, rows, "PageData")
                as Pair<List<T>, Int>
            val (items, skipped) = decoded
            PageData(data = items, currentPage = page, lastPage = last, skipped = skipped)
        }
    }

    override fun serialize(encoder: Encoder, value: PageData<T>) {
        val je = encoder as? JsonEncoder
            ?: throw IllegalStateException("PageData se scrie doar în JSON")
        // Se scrie doar `data`.
        val json = buildJsonObject {
            // The page numbers and skipped are not written, so decoding this output again gives
            // page 1 of 1.
            put("data", JsonArray(value.data.map { je.json.encodeToJsonElement(element, it) }))
        }
        je.encodeJsonElement(json)
    }

    /**
     * Reads the primitive's text, so both 5 and "5" parse, while objects and arrays give null.
     */
    private fun JsonElement?.intOrNull(): Int? = (this as? JsonPrimitive)?.content?.toIntOrNull()
}
