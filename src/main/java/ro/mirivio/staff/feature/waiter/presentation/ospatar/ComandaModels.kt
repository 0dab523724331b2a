package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.core.network.PortionStepDto
import ro.mirivio.staff.core.network.ProductDto
import ro.mirivio.staff.feature.waiter.domain.model.TableDraftLine

/**
 * Logică pură a ecranului „Comandă nouă": catalog, căutare, coș pe valuri,
 * helpere de porții și aritmetica scrubber-ului.
 */

/** Categoria folosită pentru produsele cu `category` null. */
const val FARA_CATEGORIE = "Altele"

/** Căutare fără diacritice și fără majuscule: fiecare cuvânt din query trebuie să apară în nume. */
fun matchesSearch(name: String, query: String): Boolean {
    val tokens = query.foldDiacritics().split(' ').filter { it.isNotBlank() }
    // A blank or spaces-only query matches every product.
    if (tokens.isEmpty()) return true
    val folded = name.foldDiacritics()
    return tokens.all { folded.contains(it) }
}

/** Litere mici + diacriticele românești (inclusiv variantele cu sedilă) înlocuite cu litera de bază. */
fun String.foldDiacritics(): String =
    lowercase()
        .replace('ă', 'a')
        .replace('â', 'a')
        .replace('î', 'i')
        .replace('ș', 's').replace('ş', 's')
        .replace('ț', 't').replace('ţ', 't')

/**
 * Derivă catalogul din produsele deja încărcate.
 * Fără query → produsele grupate pe categorie, în ordinea dată de [ordoneazaCategorii],
 * cu „Altele" la final.
 * Cu query (non-blank) → `groups` e gol, iar lista plată conține doar potrivirile.
 */
fun comandaCatalog(all: List<ProductDto>, query: String): ComandaCatalog {
    val ordered = ordoneazaCategorii(all)
    // Search results keep the input order, not the category order, and categories stays the full
    // sorted list.
    if (query.isNotBlank()) {
        return ComandaCatalog(
            categories = ordered,
            groups = emptyList(),
            products = all.filter { matchesSearch(it.name, query) },
        )
    }
    val byCategory = LinkedHashMap<String, MutableList<ProductDto>>()
    for (p in all) byCategory.getOrPut(p.category ?: FARA_CATEGORIE) { mutableListOf() }.add(p)
    // Null categories join the fallback group at the end. distinct avoids a duplicate group when a
    // product's category is literally the fallback name; that group then keeps its sorted
    // position.
    val groups = (ordered + listOf(FARA_CATEGORIE))
        .distinct()
        .mapNotNull { cat -> byCategory[cat]?.takeIf { it.isNotEmpty() }?.let { CatalogGroup(cat, it) } }
    // Categoriile afișate = doar cele care au efectiv un grup randat, în ordinea sortată.
    return ComandaCatalog(
        categories = ordered.filter { cat -> groups.any { it.category == cat } },
        groups = groups,
        products = groups.flatMap { it.products },
    )
}

/**
 * Ordinea de afișare a categoriilor: după cel mai mic category_group.sort_order
 * întâlnit pe produsele categoriei (fără grup → Int.MAX_VALUE), apoi după nume.
 * Produsele fără categorie sunt ignorate.
 */
fun ordoneazaCategorii(all: List<ProductDto>): List<String> =
    LinkedHashMap<String, Int>().apply {
        for (p in all) {
            val cat = p.category ?: continue
            val rank = p.category_group?.sort_order ?: Int.MAX_VALUE
            // Keeps the smallest sort_order seen, so ranks 3 and none give 3.
            put(cat, minOf(get(cat) ?: Int.MAX_VALUE, rank))
        }
    }.entries
        .sortedWith(compareBy({ it.value }, { it.key }))
        .map { it.key }

/**
 * Împarte liniile coșului pe destinații: secțiile „kitchen" și „dessert" → bucătărie,
 * „bar" → bar, orice altceva (inclusiv linia fără secțiune, sectionOf=null) → automat.
 * Ordinea fixă: bucătărie → bar → automat; destinațiile fără linii lipsesc.
 */
fun waveCartGroups(
    lines: List<TableDraftLine>,
    sectionOf: (productId: String) -> String?,
): List<WaveCartGroup> {
    val by = LinkedHashMap<WaveDestination, MutableList<TableDraftLine>>()
    for (l in lines) {
        // Section names must match exactly, so any other casing goes to automat.
        val dest = when (sectionOf(l.productId)) {
            "kitchen", "dessert" -> WaveDestination.KITCHEN
            "bar" -> WaveDestination.BAR
            else -> WaveDestination.AUTOMAT
        }
        by.getOrPut(dest) { mutableListOf() }.add(l)
    }
    // The destination order is fixed here; the order of lines only sets the order within each
    // group.
    return listOf(WaveDestination.KITCHEN, WaveDestination.BAR, WaveDestination.AUTOMAT)
        .mapNotNull { d -> by[d]?.let { WaveCartGroup(d, it) } }
}

// ── Helpere pentru produse vândute la gramaj ────

fun portionSteps(product: ProductDto): List<PortionStepDto> = product.portion_steps

fun isWeighed(product: ProductDto): Boolean =
    product.pricing_mode == "per_100g" && product.portion_steps.isNotEmpty()

fun defaultStep(product: ProductDto): PortionStepDto? = product.portion_steps.firstOrNull()

fun gramsLabel(step: PortionStepDto): String = "~${step.grams} g"

// ── Scrubber + indexuri în listă ─────────
//
// Math-ul scrubber-ului față de index de listă LazyColumn:
// - numărul de „rânduri" = Σ (1 header + products_i) pe fiecare grup
// - indexul scroll-ului LazyColumn poate fi mappat înapoi la o categorie
//   prin walk prefix-sum.

/** Numărul total de „rânduri" al listei (headere + produse) — pentru scaling scrubber. */
fun randuriInLista(groups: List<CatalogGroup>): Int {
    var sum = 0
    for (g in groups) sum += 1 + g.products.size
    return sum
}

/** Fracție 0..1 din înălțimea scrubber-ului pentru un index de rând. */
fun fractiaIndexului(groups: List<CatalogGroup>, index: Int): Float {
    val total = randuriInLista(groups)
    if (total <= 0) return 0f
    val capat = (total - 1).coerceAtLeast(0)
    val clampat = index.coerceIn(0, capat)
    // Dividing by total, not by the last index, keeps the round trip stable. With 10 rows, index 9
    // gives 0.9, and 0.9 × 10 maps back to row 9.
    return (clampat.toFloat() / total.toFloat()).coerceIn(0f, 1f)
}

/** Inversul: fracție scrubber → categoria de scroll-at corespunzătoare.
 * Returnează null dacă groups e gol. */
fun categoriaLaFractie(groups: List<CatalogGroup>, fractie: Float): String? {
    val total = randuriInLista(groups)
    if (total <= 0) return null
    // The cap keeps a fraction of 1.0 on the last row. With 10 rows, 1.0 gives 9.999, so index 9
    // rather than 10.
    val idx = (fractie.coerceIn(0f, 0.9999f) * total).toInt()
    return categoriaLaIndex(groups, idx)
}

/** Walk prefix-sum: din index LazyColumn → categoria grup. Inversul `indexulAntetului`. */
fun categoriaLaIndex(groups: List<CatalogGroup>, index: Int): String? {
    var cursor = 0
    for (g in groups) {
        // Each group spans its header plus its products. With sizes 2 and 3, the first group
        // covers rows 0 to 2 and the second group's header is at 3.
        val end = cursor + 1 + g.products.size  // +1 pentru header
        if (index < end) return g.category
        cursor = end
    }
    // An index past the last row falls back to the last category; a negative index resolves to the
    // first group.
    return groups.lastOrNull()?.category
}

/** Indexul antetului unei categorii în LazyColumn (headere + produse intercalate).
 * Returnează null dacă categoria nu există în groups. */
fun indexulAntetului(groups: List<CatalogGroup>, category: String): Int? {
    var index = 0
    for (g in groups) {
        if (g.category == category) return index
        index += 1 + g.products.size
    }
    return null
}
