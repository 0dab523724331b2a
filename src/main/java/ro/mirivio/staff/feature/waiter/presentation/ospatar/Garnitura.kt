package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight

import ro.mirivio.staff.core.network.OptionGroupDto
import ro.mirivio.staff.core.network.ProductDto
import ro.mirivio.staff.core.ui.ConfiguratorValidator
import ro.mirivio.staff.core.ui.ospatar.lei
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.ospatarTypography
import ro.mirivio.staff.feature.waiter.domain.model.TableWave
import ro.mirivio.staff.feature.waiter.domain.model.TableWaveLine
import ro.mirivio.staff.feature.waiter.domain.model.WaveLineGarnish
import ro.mirivio.staff.feature.waiter.domain.model.WaveLineState

/**
 * Garnitura unui produs: grupurile `included_choice` care au opțiuni.
 * Formulele de alegere și etichetare sunt cele din `ConfiguratorValidator`.
 */

/** Grupurile de garnitură ale produsului: `included_choice` cu cel puțin o opțiune. */
fun grupuriGarnitura(product: ProductDto): List<OptionGroupDto> =
    product.option_groups.filter { it.kind == "included_choice" && it.options.isNotEmpty() }

fun areGarnitura(product: ProductDto): Boolean = grupuriGarnitura(product).isNotEmpty()

/**
 * Afordanțele unui rând de produs: niciuna dacă e indisponibil, altfel
 * observația, plus garnitura dacă produsul are garnitură.
 */
fun afordanteRand(product: ProductDto, unavailable: Boolean): List<Afordanta> =
    when {
        // Unavailable products get no actions at all, even when they have a garnish.
        unavailable -> emptyList()
        areGarnitura(product) -> listOf(Afordanta.OBSERVATIE, Afordanta.GARNITURA)
        else -> listOf(Afordanta.OBSERVATIE)
    }

/**
 * Ordinea garniturilor: opțiunea inclusă întâi, apoi opțiunile gratuite,
 * apoi cele cu preț, crescător după preț.
 */
fun ordineGarnituri(grup: OptionGroupDto): List<RandGarnitura> {
    val inclusa = ConfiguratorValidator.defaultOptionId(grup)
    // When the group has no default option, nothing goes into the first part and every option
    // falls into the free or priced lists. For example, bani values 5 (default), 0, 3, 1 come out
    // as 5, 0, 1, 3.
    val (alese, restul) = grup.options.partition { o -> inclusa != null && o.id == inclusa }
    // Free versus priced is decided on the bani value, the same value the sort uses. Negative
    // values count as priced, so they sort ahead of positive ones.
    val gratis = restul.filter { it.price_modifier.bani() == 0L }
    val cuPret = restul
        .filter { it.price_modifier.bani() != 0L }
        .sortedBy { it.price_modifier.bani() }
    return alese.map { RandGarnitura(it, inclusa = true) } +
        (gratis + cuPret).map { RandGarnitura(it, inclusa = false) }
}

/** Eticheta de preț a rândului; opțiunea inclusă e marcată „inclusă”. */
fun etichetaPretGarnitura(rand: RandGarnitura): String {
    val pret = ConfiguratorValidator.includedPriceLabel(rand.optiune.price_modifier, ::lei)
    return when {
        !rand.inclusa -> pret
        // An included option with a positive bani value shows its price. One at zero or below
        // shows only the word.
        rand.optiune.price_modifier.bani() > 0L -> "inclusă · $pret"
        else -> "inclusă"
    }
}

/** Suplimentul garniturii alese: suma cantitate × preț pe opțiunile de garnitură. */
fun suplimentGarnitura(product: ProductDto, alese: Map<Long, Int>): Double =
    grupuriGarnitura(product)
        .flatMap { it.options }
        .sumOf { opt -> (alese[opt.id] ?: 0) * opt.price_modifier }

/**
 * Starea inițială a pickerului: pentru fiecare grup, opțiunea aflată deja pe
 * linie, altfel opțiunea inclusă a grupului.
 */
fun garnituraInitiala(
    product: ProductDto,
    optionIdsLinie: List<Pair<Int, Int>> = emptyList(),
): Map<Long, Int> {
    // Only the option id of each pair is used; the quantity is ignored. Ids are widened to Long to
    // match option ids.
    val pe_linie = optionIdsLinie.map { it.first.toLong() }.toSet()
    return grupuriGarnitura(product).mapNotNull { grup ->
        (grup.options.firstOrNull { it.id in pe_linie }?.id ?: ConfiguratorValidator.defaultOptionId(grup))
            ?.let { it to 1 }
    }.associate { it }
}

/**
 * O atingere în picker: se aplică `ConfiguratorValidator.afterTap` pe grupul
 * care conține opțiunea; dacă niciun grup n-o conține, alegerea rămâne neschimbată.
 */
fun alegeGarnitura(product: ProductDto, alese: Map<Long, Int>, optionId: Long): Map<Long, Int> {
    // If an option id appears in several garnish groups, only the first of them is used.
    val grup = grupuriGarnitura(product).firstOrNull { g -> g.options.any { it.id == optionId } }
        ?: return alese
    return ConfiguratorValidator.afterTap(grup, optionId, alese)
}

/**
 * Opțiunile de trimis: opțiunile liniei care nu sunt garnitură trec neatinse,
 * iar garniturile vechi sunt înlocuite cu cele alese (cantitate > 0).
 */
fun optiuniDeTrimis(
    product: ProductDto,
    alese: Map<Long, Int>,
    optionIdsLinie: List<Pair<Int, Int>> = emptyList(),
): List<Pair<Int, Int>> {
    // Any old line option whose id is in this set is dropped. Chosen ids outside every garnish
    // group are dropped too. Non-garnish options stay first, in their original line order.
    val grupuri = grupuriGarnitura(product).flatMap { it.options }.map { it.id }.toHashSet()
    return optionIdsLinie.filter { it.first.toLong() !in grupuri } +
        alese.filter { it.key in grupuri && it.value > 0 }.map { it.key.toInt() to it.value }
}

fun garnituraActiune(garnish: WaveLineGarnish?, anulata: Boolean): GarnituraActiune = when {
    // A cancelled line hides the action even when the garnish could still change.
    garnish == null || anulata -> GarnituraActiune.ASCUNSA
    garnish.canChange -> GarnituraActiune.DISPONIBILA
    else -> GarnituraActiune.BLOCATA
}

/** Mesajul afișat când garnitura nu se mai poate schimba, după motivul primit. */
fun mesajGarnituraBlocata(motiv: String?): String = when (motiv) {
    "kitchen_started" ->
        "Bucătăria a început preparatul — garnitura nu se mai schimbă."
    "has_payments" ->
        "Pe masa asta s-au încasat bani — garnitura nu se mai schimbă."
    "session_closed" -> "Masa e închisă."
    else -> "Garnitura nu se mai poate schimba de aici. Vorbește cu bucătăria."
}

/** Grupul + produsu-i din catalog, după id-ul grupului. */
fun gasesteGarnitura(catalog: List<ProductDto>, groupId: String): Pair<ProductDto, OptionGroupDto>? =
    catalog.firstNotNullOfOrNull { p -> p.option_groups.firstOrNull { it.id.toString() == groupId }?.let { p to it } }

/** Suma liniilor anulate din toate valurile mesei. */
fun sumaAnulata(waves: List<TableWave>): Double =
    waves.flatMap { it.lines }.filter { it.state == WaveLineState.CANCELLED }.sumOf { it.lineTotal }

@Composable
fun GarnituraRanduri(
    grup: OptionGroupDto,
    selectata: Long?,
    onAlege: (Long) -> Unit,
    ultimaAlegere: Long? = null,
) {
    val t = ospatarTypography(LocalPpbDensity.current)
    Column(
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
        horizontalAlignment = Alignment.Start,
    ) {
        ordineGarnituri(grup).forEach { rand ->
            val opt = rand.optiune
            // With a null selection, no row is highlighted.
            val aleasa = selectata == opt.id
            val tone = if (aleasa) OspatarTones.mine else OspatarTones.neutral
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(tone.bg, ospatarCardShape())
                    .border(OspatarDimens.hairline, tone.border, ospatarCardShape())
                    .clickable(role = Role.RadioButton) { onAlege(opt.id) }
                    .defaultMinSize(minHeight = OspatarDimens.touchTarget)
                    .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.md),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(PpbSpacing.xxs),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Opțiunea aflată acum pe linie e marcată „acum”.
                    val nume = if (ultimaAlegere != null && opt.id == ultimaAlegere) "${opt.name} · acum" else opt.name
                    Text(nume, color = tone.ink, style = if (aleasa) t.bodyM.copy(fontWeight = FontWeight.Bold) else t.bodyM)
                    ConfiguratorValidator.allergensText(opt)?.let { allergensText ->
                        Text(allergensText, color = ospatarInkMuted(), style = t.meta)
                    }
                }
                // Prețul rândului; cu supliment e afișat în culoarea tonului.
                val pret = etichetaPretGarnitura(rand)
                // Only a raw price above 0.004 uses the tone colour. Zero, negative or smaller
                // values stay muted, so 0.003 is muted.
                Text(pret, color = if (opt.price_modifier > 0.004) tone.ink else ospatarInkMuted(), style = t.meta)
            }
        }
    }
}
