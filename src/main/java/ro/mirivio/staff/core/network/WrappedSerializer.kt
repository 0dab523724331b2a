/*
 * Reads and writes a JSON envelope whose "data" key holds a value handled by the wrapped
 * serializer. Decoding first tries the whole value at once. If that fails and the value is a JSON
 * array for a list serializer, each row is decoded alone, and failed rows are logged and counted.
 * Any other failure rethrows the first exception.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject

/**
 * Serializator pentru [Wrapped] — se înfășoară peste serializatorul lui [T].
 * Înghite doar excepția decodării lui T; fallback-ul tolerant pe rânduri decodează element cu element.
 */
class WrappedSerializer<T>(private val inner: KSerializer<T>) : KSerializer<Wrapped<T>> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ro.mirivio.Wrapped") {
            // The only element is "data", described by the inner serializer.
            element("data", inner.descriptor)
        }

    override fun deserialize(decoder: Decoder): Wrapped<T> {
        val jd = decoder as? JsonDecoder
            ?: throw IllegalStateException("Wrapped se citește doar din JSON")
        val env = jd.decodeJsonElement() as? JsonObject
            ?: throw IllegalStateException("Wrapped fără corp")
        val data = env["data"] ?: throw IllegalStateException("Wrapped fără cheia data")
        val result = runCatching {
            jd.json.decodeFromJsonElement(inner, data)
        }
        // A successful whole decode returns here with no rows skipped.
        result.getOrNull()?.let { value -> return Wrapped(value) }
        // Pentru liste, rândurile care nu se decodează sunt sărite și numărate.
        if (inner.descriptor.kind == StructureKind.LIST && data is JsonArray) {
            val keep = ArrayList<Any?>()
            var skipped = 0
            for (element in data) {
                runCatching {
                    // Each row goes into a one-element array so the list serializer can be reused
                    // row by row. For example, with rows [a, b, c] where b fails, keep becomes [a,
                    // c] and skipped becomes 1.
                    val row = jd.json.decodeFromJsonElement(inner, JsonArray(listOf(element)))
                    keep.add((row as List<*>).single())
                }.onFailure { t ->
                    skipped++
                    TolerantRows.log("Wrapped", element, t)
                }
            }
            // The cast is unchecked because keep is built from the rows of T's own list
            // serializer.
            @Suppress("UNCHECKED_CAST")
            return Wrapped(keep.toList() as T, skipped)
        }
        // Eșecul original propagă.
        throw result.exceptionOrNull()!!
    }

    override fun serialize(encoder: Encoder, value: Wrapped<T>) {
        val je = encoder as? JsonEncoder
            ?: throw IllegalStateException("Wrapped se scrie doar în JSON")
        // Only "data" is written, so a skip count is not kept in the output.
        je.encodeJsonElement(
            buildJsonObject { put("data", je.json.encodeToJsonElement(inner, value.data)) },
        )
    }
}
