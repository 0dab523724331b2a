package ro.mirivio.staff.features.kitchen

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** A atins evenimentul vreo sectiune pe care o privesc?
 *  `sectionsOfInterest` = null: nu filtram; payload invalid sau fara `sections` → da. */
fun eventConcerns(sectionsOfInterest: Set<String>?, data: String): Boolean {
    if (sectionsOfInterest == null) return true
    // Unparsable JSON, a non-object payload, or a missing or non-array "sections" field all count
    // as relevant, so such events are never filtered out.
    val hit = runCatching {
        ((Json.parseToJsonElement(data) as? JsonObject)?.get("sections") as? JsonArray)
            ?.mapNotNull { (it as? JsonPrimitive)?.content }
    }.getOrNull() ?: return true
    // An empty sections array returns false.
    return hit.any { it in sectionsOfInterest }
}
