@file:JvmName("PinLoginViewModelKt")

package ro.mirivio.staff.features.pin

/** Parse "slug1:Name 1|slug2:Name 2" into choices. Blank/invalid entries are skipped. */
fun parseTenants(raw: String): List<TenantChoice> = raw.split('|').mapNotNull { entry ->
    val slug = entry.substringBefore(':').trim()
    // An entry with no ':' gets an empty name and is skipped, e.g. "bistro".
    val name = entry.substringAfter(':', "").trim()
    if (slug.isEmpty() || name.isEmpty()) null else TenantChoice(slug, name)
}
