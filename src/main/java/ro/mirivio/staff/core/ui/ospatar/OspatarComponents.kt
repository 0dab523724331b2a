/*
 * Jetpack Compose building blocks for the O.S.P.A.T.A.R. waiter screens: status chips, table
 * tiles, order lines, notes and buttons, plus public accessors for the current skin's colours and
 * card shape. Every colour, shape and elevation is read from LocalOspatarSkin and all text styles
 * from LocalPpbDensity at composition time, so a different skin or density provided higher up
 * restyles every component without changing its call sites. Table and line states map to icons
 * through the exhaustive when blocks and to colours through each state's tone. Each chip goes
 * through OspatarStatusChip, and the table tile and the order line place those chips inside their
 * own layout. The private previews render fixed sample data under PpbTheme, with chips shown on
 * backdrops of one tone each.
 */
package ro.mirivio.staff.core.ui.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.LocalOspatarSkin
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.OspatarTone
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTheme
import ro.mirivio.staff.core.ui.theme.PpbTypography
import ro.mirivio.staff.core.ui.theme.orBrand
import ro.mirivio.staff.core.ui.theme.ospatarTypography

// Tipografia O.S.P.A.T.A.R. depinde de densitatea curentă.
@Composable
private fun ospatarType(): PpbTypography = ospatarTypography(LocalPpbDensity.current)

/** Skin-ul O.S.P.A.T.A.R. curent, din [LocalOspatarSkin]. */
@Composable
private fun skin() = LocalOspatarSkin.current

/** Forma card-urilor/tile-urilor: dreptunghi la colț ≤ 0.dp, altfel colțuri rotunjite. */
@Composable
private fun cardShape(): Shape = skin().cardCorner.let { if (it <= 0.dp) RectangleShape else RoundedCornerShape(it) }

/** Forma chip-urilor: dreptunghi la colț ≤ 0.dp, altfel colțuri rotunjite. */
@Composable
private fun chipShape(): Shape = skin().chipCorner.let { if (it <= 0.dp) RectangleShape else RoundedCornerShape(it) }

/** Cerneala textului primar, din `skin.ink` (= `PpbColors.ink` implicit). */
@Composable
private fun ink(): Color = skin().ink.orBrand(PpbColors.ink)

/** Cerneala secundară, din `skin.inkMuted` (= `PpbColors.muted` implicit). */
@Composable
private fun inkMuted(): Color = skin().inkMuted.orBrand(PpbColors.muted)

/** Suprafața de card, din `skin.surface` (= `PpbColors.surface` implicit). */
@Composable
private fun surface(): Color = skin().surface.orBrand(PpbColors.surface)

/**
 * Învelișul comun al card-urilor: umbra (doar la elevație > 0), fundalul [surface]
 * și, dacă `skin.outlinedCards`, conturul subțire în [borderColor].
 */
@Composable
private fun Modifier.ospatarCard(borderColor: Color): Modifier {
    // The skin and shape are read once so that the shadow, the background and the border all use
    // the same corner shape.
    val skin = skin()
    // A cardCorner of 0.dp or less gives RectangleShape, so shadow, fill and outline all get
    // square corners together.
    val shape = cardShape()
    // The shadow comes before the background so it sits behind the fill; clip = false leaves the
    // content unclipped, and skins with zero elevation add no shadow at all.
    return this
        .then(if (skin.cardElevation > 0.dp) Modifier.shadow(skin.cardElevation, shape, clip = false) else Modifier)
        .background(surface(), shape)
        .then(if (skin.outlinedCards) Modifier.border(OspatarDimens.hairline, borderColor, shape) else Modifier)
}

/**
 * MINE and OTHERS share one icon, so on screen the two differ only by tone; the when has no else
 * branch, so every new table state needs its own branch here.
 */
private fun tableIcon(state: OspatarTableState): Int = when (state) {
    OspatarTableState.FREE -> PpbIcons.radio
    OspatarTableState.MINE, OspatarTableState.OTHERS -> PpbIcons.masa
    OspatarTableState.READY -> PpbIcons.bucatarie
    OspatarTableState.BILL -> PpbIcons.nota
    OspatarTableState.RESERVED -> PpbIcons.timp
}

/**
 * PREPARING uses the same clock icon as a RESERVED table, and the kitchen icon is shared by the
 * READY line and the READY table states.
 */
private fun lineIcon(state: OspatarLineState): Int = when (state) {
    OspatarLineState.SENT -> PpbIcons.trimis
    OspatarLineState.PREPARING -> PpbIcons.timp
    OspatarLineState.READY -> PpbIcons.bucatarie
    OspatarLineState.SERVED -> PpbIcons.bifa
    OspatarLineState.REJECTED -> PpbIcons.eroare
}

/** Chip de stare: icoană + etichetă în culorile tonului [tone]. */
@Composable
fun OspatarStatusChip(
    label: String,
    tone: OspatarTone,
    icon: Int,
    modifier: Modifier = Modifier,
    singleLine: Boolean = false,
) {
    // chipShape() is used for both fill and outline, so the outline follows the fill's corners;
    // the padding comes after the border, so the label sits inside the outline.
    Row(
        modifier = modifier
            .background(tone.bg, chipShape())
            .border(OspatarDimens.hairline, tone.border, chipShape())
            .padding(horizontal = PpbSpacing.sm, vertical = PpbSpacing.xs)
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
    ) {
        // The icon gets no content description because the label next to it already names the
        // state; its size reuses the PpbSpacing.md token.
        PpbIcon(icon, contentDescription = null, tint = tone.ink, size = PpbSpacing.md)
        // The chip text keeps the tone's ink colour, so it matches the icon tint and the tone's
        // border colour.
        Text(
            text = label,
            style = ospatarType().chip,
            color = tone.ink,
            // Pe un singur rând textul se elipsează; altfel se împarte pe mai multe rânduri.
            maxLines = if (singleLine) 1 else Int.MAX_VALUE,
            overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
        )
    }
}

/** Chip-ul de stare al mesei; eticheta implicită e [OspatarTableState.label]. */
@Composable
fun OspatarTableChip(
    state: OspatarTableState,
    label: String = state.label,
    modifier: Modifier = Modifier,
    singleLine: Boolean = false,
) = OspatarStatusChip(label, state.tone, tableIcon(state), modifier, singleLine)

/** Chip-ul de stare al unui rând de comandă; eticheta implicită vine din [lineLabel]. */
@Composable
fun OspatarLineChip(
    state: OspatarLineState,
    icon: Int? = null,
    chipLabel: String? = null,
    modifier: Modifier = Modifier,
) = OspatarStatusChip(chipLabel ?: lineLabel(state), state.tone, icon ?: lineIcon(state), modifier)

/** Tile-ul unei mese: cod, număr de locuri, chip de stare și un rând de detaliu. */
@Composable
fun OspatarTableTile(
    code: String,
    loc: Int,
    state: OspatarTableState,
    modifier: Modifier = Modifier,
    detail: String? = null,
    /** Eticheta chip-ului; implicit [OspatarTableState.label]. */
    chipLabel: String = state.label,
    /** Tile estompat (alpha 0.55). */
    dimmed: Boolean = false,
    /** null = tile-ul nu e clicabil. */
    onClick: (() -> Unit)? = null,
) {
    // The alpha comes first, so a dimmed tile fades its shadow, outline and text together; the
    // padding comes last, so the click area and the card fill include it.
    Column(
        modifier = modifier
            .alpha(if (dimmed) 0.55f else 1f)
            .ospatarCard(state.tone.border)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .heightIn(min = OspatarDimens.tileMinHeight)
            .padding(PpbSpacing.md),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
    ) {
        // Bottom alignment keeps the large table code and the smaller seat count on one lower
        // edge, even though the two styles have different heights.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom,
        ) {
            Text(
                text = code,
                style = ospatarType().tableCode,
                color = ink(),
            )
            // The count is printed as-is, so loc = 4 gives "4 loc", with no plural form.
            Text(
                text = "$loc loc",
                style = ospatarType().meta,
                color = inkMuted(),
            )
        }
        // The chip is forced onto one line, so a long label ends in an ellipsis and does not make
        // the tile taller than its neighbours.
        OspatarTableChip(state, chipLabel, singleLine = true)
        // Rândul de detaliu ocupă loc și când lipsește, ca tile-urile să rămână aliniate.
        Text(
            text = detail ?: " ",
            style = ospatarType().meta,
            color = inkMuted(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Rândul unei comenzi: [quantity]×, numele (cu mărime), conținut opțional, [meta],
 * [observatie], chip-ul de stare și prețul.
 */
@Composable
fun OspatarOrderLine(
    quantity: Int,
    name: String,
    price: String,
    modifier: Modifier = Modifier,
    observatie: String? = null,
    /** Text secundar, afișat sub nume. */
    meta: String? = null,
    /** null = fără chip de stare. */
    state: OspatarLineState? = null,
    /** Mărimea, adăugată la nume prin [NumeProdus.cuMarime]. */
    size: String? = null,
    /** Transmise lui [OspatarLineChip]. */
    icon: Int? = null,
    chipLabel: String? = null,
    /** Conținut suplimentar, afișat sub nume. */
    content: (@Composable () -> Unit)? = null,
) {
    // The middle column takes weight(1f), so the quantity and the price keep their natural widths
    // and a long name wraps inside the space left over.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = OspatarDimens.lineMinHeight)
            .padding(vertical = PpbSpacing.sm),
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.md),
        verticalAlignment = Alignment.Top,
    ) {
        // For example, quantity = 2 shows "2×".
        Text(
            text = "$quantity×",
            style = ospatarType().numericStrong,
            color = ink(),
        )
        // Items in the column are stacked in this order: name, optional content, meta, note, then
        // state chip.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(PpbSpacing.xxs),
        ) {
            Text(
                text = NumeProdus.cuMarime(name, size),
                style = ospatarType().productName,
                color = ink(),
            )
            // The caller's content goes directly under the name, above meta and the note.
            content?.invoke()
            if (meta != null) {
                Text(
                    text = meta,
                    style = ospatarType().meta,
                    color = inkMuted(),
                )
            }
            // No null check is needed here: OspatarObservatie draws nothing when the note is null,
            // empty or only whitespace.
            OspatarObservatie(observatie)
            // The chip's top padding of xxs adds to the column's xxs spacing, so the chip sits a
            // little further from the note than the other items sit from each other.
            if (state != null) {
                OspatarLineChip(
                    state,
                    icon,
                    chipLabel,
                    Modifier.padding(top = PpbSpacing.xxs),
                )
            }
        }
        // The price is a caller-formatted string, shown as given, so the currency and format come
        // from the caller.
        Text(
            text = price,
            style = ospatarType().numeric,
            color = ink(),
        )
    }
}

/** Observația unui rând, în italic, cu icoana de notiță; nu afișează nimic dacă textul e gol. */
@Composable
fun OspatarObservatie(
    text: String?,
    modifier: Modifier = Modifier,
    maxLines: Int = 3,
) {
    // Trimming first means "  " counts as empty, and "  fără gheață " is shown as "fără gheață".
    val trimmed = text?.trim().orEmpty()
    if (trimmed.isEmpty()) return
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
        verticalAlignment = Alignment.Top,
    ) {
        // Unlike the chip icons, this icon has a content description, so screen readers announce
        // it as a note before the text.
        PpbIcon(
            PpbIcons.notita,
            contentDescription = "Observație",
            tint = OspatarTones.info.ink,
            size = 14.dp,
        )
        // The style comes from the density typography with only the font style switched to italic;
        // past maxLines (3 by default) the text ends in an ellipsis.
        Text(
            text = trimmed,
            style = ospatarType().lineNote.copy(fontStyle = FontStyle.Italic),
            color = OspatarTones.info.ink,
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Butonul principal, pe toată lățimea; estompat și neclicabil când e dezactivat. */
@Composable
fun OspatarPrimaryButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: Int? = null,
) {
    // Forma vine din skin prin `cardShape()`.
    // minHeight, nu height: eticheta lungă se poate întinde pe mai multe rânduri.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = OspatarDimens.primaryAction)
            .alpha(if (enabled) 1f else 0.38f)
            .background(PpbColors.action, cardShape())
            .then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md),
        contentAlignment = Alignment.Center,
    ) {
        // The icon and the label both take PpbColors.onAction, drawn over the PpbColors.action
        // fill; when the button is disabled, the 0.38 alpha fades them together with the fill.
        EtichetaCuIconita(label, icon, ospatarType().status, PpbColors.onAction)
    }
}

/** Eticheta unui buton, cu icoana opțională în față. */
@Composable
private fun EtichetaCuIconita(
    label: String,
    icon: Int?,
    style: TextStyle,
    color: Color,
) {
    // The Row wraps its content, so the parent Box centres the icon and label as one group.
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xs)) {
        // With a null icon only the text is drawn, so the Row adds no leading gap.
        if (icon != null) {
            // The icon is 20.dp and always takes the label's colour, so enabled and disabled
            // states tint it along with the text.
            PpbIcon(icon, contentDescription = null, tint = color, size = 20.dp)
        }
        Text(label, style = style, color = color)
    }
}

/** Buton secundar cu contur. */
@Composable
fun OspatarSecondaryButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: Int? = null,
) {
    // Unlike the primary button, this one keeps the clickable modifier with enabled = false, has
    // no fill or alpha, and does not force full width.
    Box(
        modifier = modifier
            .defaultMinSize(minHeight = OspatarDimens.secondaryAction)
            .border(OspatarDimens.hairline, if (enabled) ink() else inkMuted(), cardShape())
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.sm),
        contentAlignment = Alignment.Center,
    ) {
        // The label colour follows the border: ink when enabled, inkMuted when disabled.
        EtichetaCuIconita(label, icon, ospatarType().chip, if (enabled) ink() else inkMuted())
    }
}

/** Chip de sugestie: tonul `mine` când [mine], altfel `neutral`. */
@Composable
fun OspatarSuggestionChip(
    text: String,
    mine: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // For example, mine = true picks the mine tone, and both the fill and the text colour change
    // with it.
    val tone = if (mine) OspatarTones.mine else OspatarTones.neutral
    // This chip uses cardShape rather than chipShape and a fixed 0.5.dp outline rather than the
    // hairline; clickable sits before the minimum height and padding, so the whole 36.dp-high area
    // responds to taps.
    Row(
        modifier = modifier
            .background(tone.bg, cardShape())
            .border(0.5.dp, tone.border, cardShape())
            .clickable(onClick = onClick)
            .defaultMinSize(minHeight = 36.dp)
            .padding(horizontal = PpbSpacing.sm, vertical = PpbSpacing.xxs),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The meta style is narrowed to 13.sp text on a 16.sp line height, regardless of the
        // current density's meta size.
        Text(
            text = text,
            style = ospatarType().meta.copy(fontSize = 13.sp, lineHeight = 16.sp),
            color = tone.ink,
        )
    }
}

// ── Preview — fixtures, fără backend, din valorile de token curente ─────────

@Preview(name = "O.S.P.A.T.A.R. — laii state", widthDp = 720, heightDp = 180)
@Composable
private fun PreviewChips() = PpbTheme {
    // Each chip is wrapped in a backdrop of one tone, so the preview shows how it looks on that
    // background.
    Row(
        modifier = Modifier.background(ospatarCanvas()).padding(PpbSpacing.md),
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The backdrops are Neutral, Mine, Others, Attention, Info and Danger; Others draws the
        // reserved tone and Attention the bill tone.
        OspatarNeutral { OspatarTableChip(OspatarTableState.FREE) }
        OspatarMine { OspatarTableChip(OspatarTableState.MINE) }
        OspatarOthers { OspatarTableChip(OspatarTableState.OTHERS) }
        OspatarAttention { OspatarTableChip(OspatarTableState.READY) }
        OspatarAttention { OspatarTableChip(OspatarTableState.BILL) }
        OspatarInfo { OspatarTableChip(OspatarTableState.RESERVED) }
        // The line chips here pass no label or icon, so lineLabel and lineIcon supply both.
        OspatarAttention { OspatarLineChip(OspatarLineState.SENT) }
        OspatarNeutral { OspatarLineChip(OspatarLineState.PREPARING) }
        OspatarAttention { OspatarLineChip(OspatarLineState.READY) }
        OspatarNeutral { OspatarLineChip(OspatarLineState.SERVED) }
        OspatarDanger { OspatarLineChip(OspatarLineState.REJECTED) }
    }
}

/**
 * Every tile gets a minimum width of 132.dp, so the six tiles keep equal widths in the row.
 */
@Preview(name = "O.S.P.A.T.A.R. — harta de tile-uri", widthDp = 720, heightDp = 240)
@Composable
private fun PreviewTiles() = PpbTheme {
    Column(Modifier.background(ospatarCanvas()).padding(PpbSpacing.md)) {
        Text("Harta de mese", style = ospatarType().status, color = ospatarInkMuted())
        Spacer(Modifier.height(PpbSpacing.md))
        Row(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.md)) {
            // The detail text fills the tile's last row; T4 and T7 pass none, so their last row
            // holds a single space.
            OspatarTableTile("T1", 4, OspatarTableState.READY, Modifier.widthIn(min = 132.dp), "3 piese gata")
            OspatarTableTile("T4", 2, OspatarTableState.BILL, Modifier.widthIn(min = 132.dp))
            OspatarTableTile("T5", 6, OspatarTableState.RESERVED, Modifier.widthIn(min = 132.dp), "19:30")
            OspatarTableTile("T2", 2, OspatarTableState.MINE, Modifier.widthIn(min = 132.dp), "2 piese")
            // T7 is dimmed and passes no click handler, so it shows at 0.55 alpha and does not
            // respond to taps.
            OspatarTableTile("T7", 4, OspatarTableState.FREE, Modifier.widthIn(min = 132.dp), dimmed = true)
            OspatarTableTile("T3", 6, OspatarTableState.OTHERS, Modifier.widthIn(min = 132.dp), "22 min · 184 lei")
        }
    }
}

/**
 * The four sample lines show a default chip label, an overridden label on a READY line, a SENT
 * line, and a SERVED line with its own label.
 */
@Preview(name = "O.S.P.A.T.A.R. — laia de comandă", widthDp = 640, heightDp = 240)
@Composable
private fun PreviewLines() = PpbTheme {
    Column(Modifier.background(ospatarCanvas()).padding(PpbSpacing.md)) {
        // The note "fără ardei iute" goes through OspatarObservatie and shows in italic under the
        // "→ T1" meta.
        OspatarOrderLine(2, "Regina", "64 lei", state = OspatarLineState.READY, meta = "→ T1", observatie = "fără ardei iute")
        OspatarOrderLine(
            1,
            "Marinara",
            "24 lei",
            meta = "→ T4",
            observatie = "extra parmezan",
            state = OspatarLineState.READY,
            chipLabel = "Prinde altă cale",
        )
        OspatarOrderLine(
            1,
            "Quattro Formaggi",
            "58 lei",
            meta = "→ T1 / T2",
            observatie = "jumătate fără ardei iute",
            state = OspatarLineState.SENT,
        )
        OspatarOrderLine(
            1,
            "Aperol Spritz",
            "28 lei",
            meta = "→ T2",
            observatie = "fără gheață",
            state = OspatarLineState.SERVED,
            chipLabel = "Servită",
        )
    }
}

/**
 * The first and third banners use the default offline = true; only the second shows the success
 * form.
 */
@Preview(name = "O.S.P.A.T.A.R. — bannere", widthDp = 640, heightDp = 260)
@Composable
private fun PreviewBanners() = PpbTheme {
    Column(
        modifier = Modifier.background(ospatarCanvas()).padding(PpbSpacing.md),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
    ) {
        // The banner text is passed straight to OspatarBanda; this wrapper only picks the band
        // type.
        OspatarOfflineBanner("Fără legătură — plasăm local")
        OspatarOfflineBanner("Conexiune refăcută — sincronizăm comenzile", offline = false)
        OspatarOfflineBanner("2 comenzi în așteptare")
    }
}

/**
 * The colour accessors below are the public forms of the skin lookups, so screens outside this
 * file get the same fallbacks.
 */
@Composable
fun ospatarCanvas(): Color = LocalOspatarSkin.current.canvas.orBrand(PpbColors.canvas)

@Composable
fun ospatarSurface(): Color = LocalOspatarSkin.current.surface.orBrand(PpbColors.surface)
/**
 * The muted surface falls back to PpbColors.canvas, not to a surface colour.
 */
@Composable
fun ospatarSurfaceMuted(): Color = LocalOspatarSkin.current.surfaceMuted.orBrand(PpbColors.canvas)
/**
 * The divider falls back to PpbColors.muted, the same fallback as the secondary ink.
 */
@Composable
fun ospatarDivider(): Color = LocalOspatarSkin.current.divider.orBrand(PpbColors.muted)
@Composable
fun ospatarInk(): Color = LocalOspatarSkin.current.ink.orBrand(PpbColors.ink)
@Composable
fun ospatarInkMuted(): Color = LocalOspatarSkin.current.inkMuted.orBrand(PpbColors.muted)

/** Culoarea de pe cerneală: suprafața skin-ului sau, dacă lipsește, [PpbColors.canvas]. */
@Composable
fun ospatarOnInk(): Color = if (LocalOspatarSkin.current.surface == Color.Unspecified) PpbColors.canvas else LocalOspatarSkin.current.surface

/**
 * This repeats the rule of the private cardShape, corner ≤ 0.dp gives RectangleShape and 8.dp
 * gives RoundedCornerShape(8.dp), so a change to one rule does not reach the other.
 */
@Composable
fun ospatarCardShape(): Shape = LocalOspatarSkin.current.cardCorner.let { if (it <= 0.dp) RectangleShape else RoundedCornerShape(it) }
/**
 * The raw elevation is returned with no check, so callers decide what happens when it is 0.dp.
 */
@Composable
fun ospatarCardElevation(): Dp = LocalOspatarSkin.current.cardElevation
/**
 * This is the same flag that ospatarCard uses to decide whether a card gets its hairline outline.
 */
@Composable
fun ospatarOutlinedCards(): Boolean = LocalOspatarSkin.current.outlinedCards

/** Connection band: an alert while offline, a success note once back. */
@Composable
fun OspatarOfflineBanner(text: String, offline: Boolean = true) =
    OspatarBanda(text, if (offline) BandaTip.ALERTA else BandaTip.SUCCES, showClose = false, autoHide = false)

/** Preview backdrops: the content on the background of one tone. */
@Composable
private fun OspatarToneBackdrop(tone: OspatarTone, content: @Composable () -> Unit) =
    Box(Modifier.background(tone.bg).padding(PpbSpacing.xs)) { content() }

/**
 * Each helper puts its content on the fill of one tone with xs padding; the helper names do not
 * always match the tone they draw.
 */
@Composable private fun OspatarNeutral(content: @Composable () -> Unit) = OspatarToneBackdrop(OspatarTones.neutral, content)
@Composable private fun OspatarMine(content: @Composable () -> Unit) = OspatarToneBackdrop(OspatarTones.mine, content)
/**
 * The Others backdrop draws OspatarTones.reserved.
 */
@Composable private fun OspatarOthers(content: @Composable () -> Unit) = OspatarToneBackdrop(OspatarTones.reserved, content)
/**
 * The Attention backdrop draws OspatarTones.bill.
 */
@Composable private fun OspatarAttention(content: @Composable () -> Unit) = OspatarToneBackdrop(OspatarTones.bill, content)
@Composable private fun OspatarInfo(content: @Composable () -> Unit) = OspatarToneBackdrop(OspatarTones.info, content)
/**
 * The Danger backdrop draws OspatarTones.rejected.
 */
@Composable private fun OspatarDanger(content: @Composable () -> Unit) = OspatarToneBackdrop(OspatarTones.rejected, content)
