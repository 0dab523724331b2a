package ro.mirivio.staff.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

import kotlinx.coroutines.delay

import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbPrimaryButton
import ro.mirivio.staff.core.ui.theme.PpbSecondaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTertiaryButton
import ro.mirivio.staff.core.ui.theme.PpbTheme
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * Elapsed time since a `placedAt` ISO timestamp, formatted `"<prefix> N min"` for the
 * live order-card age badge. Parses OffsetDateTime (`...+03:00`) or LocalDateTime (naive,
 * treated as the device's system zone). Returns null when the timestamp is blank/unparseable so
 * the badge is simply omitted. This is a pure calculation — the card re-invokes it every 60s
 * (via `now()`) so the label stays live.
 *
 * The badge tone escalates as the order ages: from 10 min it turns to the warning tone, from
 * 20 min to the alert tone.
 */
fun ppbOrderAge(placedAtIso: String?, nowMillis: Long, prefix: String = "acum"): PpbOrderAge? {
    // A null, empty or whitespace-only timestamp gives null, so the card draws no age badge
    // instead of a wrong one.
    if (placedAtIso.isNullOrBlank()) return null
    val instant = try {
        // The offset form is tried first because it names its own zone. A string without an offset
        // fails here and falls through to the naive parse below.
        OffsetDateTime.parse(placedAtIso, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            .toInstant().toEpochMilli()
    } catch (e: DateTimeParseException) {
        try {
            // A naive timestamp is read in the device's current zone. Changing the device zone
            // shifts the computed age by the zone difference.
            LocalDateTime.parse(placedAtIso, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        } catch (e: DateTimeParseException) {
            // Only parse failures are caught. A timestamp that neither formatter accepts yields
            // null rather than an exception, so one bad order cannot break the list.
            return null
        }
    }
    // Integer division truncates to whole minutes: placed 20:00:00, now 20:12:59 gives 12. A
    // timestamp ahead of the clock (device skew) is clamped to 0 rather than showing a negative
    // age.
    val minutes = ((nowMillis - instant) / 60_000L).coerceAtLeast(0L)
    // Branches are checked from the highest threshold down, so their order matters. Both bounds
    // are inclusive: 9 min is Normal, 10 is Warning, 19 is Warning, 20 is Alert.
    val tone = when {
        minutes >= 20L -> PpbAgeTone.Alert
        minutes >= 10L -> PpbAgeTone.Warning
        else -> PpbAgeTone.Normal
    }
    // With the default prefix and 12 minutes, the label is "acum 12 min".
    return PpbOrderAge(label = "$prefix $minutes min", tone = tone)
}

/** Age-text colour for the order card: muted while fresh, warning then action colour as the order ages. */
private fun ppbAgeToneColor(tone: PpbAgeTone): Color = when (tone) {
    PpbAgeTone.Normal -> PpbColors.muted
    PpbAgeTone.Warning -> PpbColors.warning
    PpbAgeTone.Alert -> PpbColors.action
}

@Composable
fun PpbOrderCard(
    model: PpbOrderCardModel,
    onPrimaryAction: () -> Unit = {},
    onSecondaryAction: () -> Unit = {},
    onTertiaryAction: () -> Unit = {},
    /** Live "now" in epoch millis, for the age ticker (defaults to the system clock). Supply a
     * fixed value for a frozen timestamp, e.g. a preview/screenshot. */
    now: () -> Long = { System.currentTimeMillis() },
    modifier: Modifier = Modifier,
    /**
     * Optional extra block rendered INSIDE the card border, below the action area, separated by a
     * hairline. `null` renders nothing extra.
     */
    content: (@Composable () -> Unit)? = null,
) {
    // Live age badge: recomputed whenever the timestamp or prefix changes.
    var age by remember(model.placedAtIso, model.agePrefix) {
        // The first value is computed during composition so the badge appears on the first frame
        // instead of after the first 60 s tick. `now` is not a key, so passing a different clock
        // does not by itself recompute this value.
        mutableStateOf(ppbOrderAge(model.placedAtIso, now(), model.agePrefix))
    }
    // Refresh the age label once a minute.
    LaunchedEffect(model.placedAtIso, model.agePrefix) {
        // The loop only ends by cancellation.
        while (true) {
            // Ticks count from when the effect launched, not from minute boundaries. The label can
            // therefore trail the true elapsed minute by up to about 60 s.
            delay(60_000L)
            // This uses the `now` captured when the effect launched. A clock supplied later is
            // only picked up once a key change restarts the effect.
            age = ppbOrderAge(model.placedAtIso, now(), model.agePrefix)
        }
    }
    // The highlighted state gets both a thicker border and the action colour.
    val borderWidth = if (model.highlight) PpbDimensions.highlightBorder else PpbDimensions.hairline
    val borderColor = if (model.highlight) PpbColors.action else PpbColors.hairline
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .border(BorderStroke(borderWidth, borderColor)),
    ) {
        // The strip is drawn before the header, so it sits at the very top inside the border.
        if (model.highlight) {
            // Highlighted ("new order") state: a full-width label strip in the action colour.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(PpbColors.action)
                    .padding(horizontal = PpbSpacing.lg, vertical = 6.dp),
            ) {
                Text(
                    text = "COMANDĂ NOUĂ",
                    color = PpbColors.onAction,
                    style = PpbTokens.typography.label,
                )
            }
        }
        PpbOrderCardHeader(model, age)
        PpbHairline()
        // The customer note renders inside the card, directly above the line items, with a hairline
        // separating it from the items when there are any.
        val note = model.customerNote
        // Only null skips the note. An empty string still draws the washed row with its icon.
        if (note != null) {
            PpbOrderNote(note)
            // The separator appears only when items follow. Otherwise the note sits directly above
            // the action area.
            if (model.lines.isNotEmpty()) PpbHairline()
        }
        // With no items, the padded block is skipped entirely, so no empty gap is left.
        if (model.lines.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md),
                verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            ) {
                model.lines.forEach { line ->
                    PpbOrderLineRow(line, model.dimmed)
                }
            }
        }
        val confirmation = model.confirmation
        // Precedence is confirmation, then info note, then actions. A confirmation hides
        // configured actions. With no actions and no info note, nothing is drawn here.
        when {
            // A confirmation replaces the action area entirely.
            confirmation != null -> PpbOrderConfirmationBox(confirmation)
            // No configured actions at all → render the info-note box, if any.
            model.primaryAction == null && model.secondaryAction == null && model.tertiaryAction == null -> {
                val info = model.infoNote
                if (info != null) {
                    PpbOrderInfoNoteBox(info)
                }
            }
            else -> PpbOrderActions(
                model = model,
                onPrimaryAction = onPrimaryAction,
                onSecondaryAction = onSecondaryAction,
                onTertiaryAction = onTertiaryAction,
            )
        }
        // Screen-specific block rendered inside the card border, separated by a hairline.
        if (content != null) {
            // This separator is drawn only when `content` is supplied, so cards without extra
            // content end at the action area.
            PpbHairline()
            content()
        }
    }
}

@Composable
private fun PpbOrderCardHeader(model: PpbOrderCardModel, age: PpbOrderAge?) {
    Column(
        modifier = Modifier.padding(start = PpbSpacing.lg, top = 14.dp, end = PpbSpacing.lg, bottom = 10.dp),
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Bottom) {
            // The weight lets a long order number ellipsize while the age badge keeps its full
            // width.
            Text(
                text = model.orderNumber,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = PpbTokens.typography.numericStrong,
            )
            // The age badge sits at the end of the row, bottom-aligned with the number.
            // A fixed `ageOverride` is shown literally in monospace and beats the live calculation;
            // otherwise the computed age is shown, tone-coloured. Omitted if unparseable.
            when {
                // The override wins even while the live ticker keeps recomputing `age` in the
                // background.
                model.ageOverride != null -> {
                    Spacer(Modifier.width(PpbSpacing.md))
                    Text(
                        text = model.ageOverride,
                        color = PpbColors.muted,
                        style = PpbTokens.typography.bodyM.copy(fontFamily = FontFamily.Monospace),
                    )
                }
                // A null `age` (unparseable timestamp) drops both the spacer and the text, so the
                // number keeps the whole row.
                age != null -> {
                    Spacer(Modifier.width(PpbSpacing.md))
                    Text(
                        text = age.label,
                        color = ppbAgeToneColor(age.tone),
                        style = PpbTokens.typography.numeric,
                    )
                }
            }
        }
        // Fulfillment context directly under the order number.
        model.context?.let { PpbOrderContextRow(it) }
        // Kind/section badges on the left, the order status trailing on the right.
        if (model.kind != null || model.sectionBadge != null || model.status != null) {
            // The badge row is omitted when kind, section and status are all null. `kindFilled`
            // and `sectionBadgeDone` then have no effect.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            ) {
                // The weighted inner row takes the free width, pushing the status badge to the
                // trailing edge.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                ) {
                    // Order kind: filled in the action colour, or outlined.
                    model.kind?.let { kind ->
                        if (model.kindFilled) {
                            PpbOrderBadge(text = kind, textColor = PpbColors.onAction, background = PpbColors.action)
                        } else {
                            PpbOrderBadge(text = kind, textColor = PpbColors.muted, border = PpbColors.hairline)
                        }
                    }
                    // Section badge; the "done" state is ticked in success green.
                    model.sectionBadge?.let { section ->
                        if (model.sectionBadgeDone) {
                            PpbOrderBadge(
                                text = section,
                                textColor = PpbColors.success,
                                border = PpbColors.success,
                                icon = PpbIcons.bifa,
                            )
                        } else {
                            PpbOrderBadge(text = section, textColor = PpbColors.muted, border = PpbColors.hairline)
                        }
                    }
                }
                model.status?.let { st -> PpbStatusBadge(st) }
            }
        }
    }
}

/**
 * The context row directly under the order number: an icon, then a bold primary line with an
 * optional muted tag beside it, and an optional muted secondary line underneath. The primary text
 * and the icon use the action colour when the context is emphasized.
 */
@Composable
private fun PpbOrderContextRow(context: PpbOrderContext) {
    val iconTint = if (context.emphasized) PpbColors.action else PpbColors.muted
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
        verticalAlignment = Alignment.Top,
    ) {
        PpbIcon(icon = context.icon, contentDescription = null, tint = iconTint, size = PpbDimensions.icon)
        androidx.compose.foundation.layout.Column(
            modifier = Modifier.weight(1f),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
                verticalAlignment = Alignment.Bottom,
            ) {
                // `fill = false` lets the primary text shrink to make room for the tag without
                // stretching. The tag therefore sits right after the text instead of at the row's
                // end.
                Text(
                    text = context.primary,
                    modifier = Modifier.weight(1f, fill = false),
                    color = if (context.emphasized) PpbColors.action else PpbColors.ink,
                    style = PpbTokens.typography.bodyM.copy(fontWeight = FontWeight.Bold),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                context.tag?.let { tag ->
                    Text(
                        text = tag,
                        color = PpbColors.muted,
                        style = PpbTokens.typography.label,
                    )
                }
            }
            context.secondary?.let { secondary ->
                Text(
                    text = secondary,
                    modifier = Modifier.padding(top = 2.dp),
                    color = PpbColors.muted,
                    style = PpbTokens.typography.bodyM,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

@Composable
private fun PpbOrderBadge(
    text: String,
    textColor: Color,
    background: Color? = null,
    border: Color? = null,
    icon: Int? = null,
) {
        var badgeModifier: Modifier = Modifier
        if (border != null) {
            // When both are given, the border is chained outside the background.
            badgeModifier = badgeModifier.border(
                BorderStroke(PpbDimensions.hairline, border),
            )
        }
        if (background != null) {
            badgeModifier = badgeModifier.background(background)
        }
        // Filled badges use `xs` vertical padding and outlined ones 3.dp.
        Box(
            modifier = badgeModifier.padding(
                horizontal = PpbSpacing.sm,
                vertical = if (background != null) PpbSpacing.xs else 3.dp,
            ),
        ) {
            if (icon != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    PpbIcon(icon = icon, contentDescription = null, tint = textColor, size = PpbDimensions.iconSmall)
                    Spacer(Modifier.width(PpbSpacing.xs))
                    Text(
                        text = text,
                        color = textColor,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = PpbTokens.typography.label,
                    )
                }
            } else {
                Text(
                    text = text,
                    color = textColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
            style = PpbTokens.typography.label,
        )
    }
}
}

@Composable
private fun PpbHairline() {
    // The hairline is a full-width box of hairline height filled with the hairline colour.
    Box(Modifier.fillMaxWidth().height(PpbDimensions.hairline).background(PpbColors.hairline))
}

@Composable
private fun PpbOrderLineRow(line: PpbOrderLine, dimmed: Boolean = false) {
    // Dimmed lines render their quantity and name muted.
    val contentColor = if (dimmed) PpbColors.muted else Color.Unspecified
    Column {
        Row(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm), verticalAlignment = Alignment.Top) {
            Text(
                text = "${line.quantity} ×",
                color = contentColor,
                style = PpbTokens.typography.numericStrong,
            )
            Text(
                text = line.name,
                color = contentColor,
                style = PpbTokens.typography.bodyL.copy(fontWeight = FontWeight.SemiBold),
            )
        }
        if (line.modifiers.isNotEmpty()) {
            // One modifier per line: a chosen option as plain text, an added ingredient "+ ",
            // a removed one "− ".
            Text(
                text = line.modifiers.joinToString("\n") { m ->
                    when {
                        // `chosen` is checked first and beats `added`. A modifier that is neither
                        // chosen nor added is shown as removed.
                        m.chosen -> m.text
                        m.added -> "+ ${m.text}"
                        else -> "− ${m.text}"
                    }
                },
                modifier = Modifier.padding(start = 34.dp),
                color = PpbColors.muted,
                style = PpbTokens.typography.bodyM,
            )
        }
        // Included companions, each with a muted check mark.
        line.included.forEach { text ->
            Row(
                modifier = Modifier.padding(start = 34.dp),
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PpbIcon(icon = PpbIcons.bifa, contentDescription = null, tint = PpbColors.muted, size = PpbDimensions.iconSmall)
                Text(text = text, color = PpbColors.muted, style = PpbTokens.typography.bodyM)
            }
        }
        // Per-item note: a small icon + the text in the action colour. Only rendered when not blank.
        val note = line.note?.takeIf { it.isNotBlank() }
        if (note != null) {
            Row(
                modifier = Modifier.padding(start = 34.dp),
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This icon carries a content description, unlike the decorative ones, so the note
                // is announced with accessibility services.
                PpbIcon(
                    icon = PpbIcons.notita,
                    tint = PpbColors.action,
                    contentDescription = "Observație",
                    size = PpbDimensions.iconSmall,
                )
                Text(text = note, color = PpbColors.action, style = PpbTokens.typography.bodyM)
            }
        }
        // Takeaway items get a package glyph and label in the info colour.
        if (line.takeaway) {
            Row(
                modifier = Modifier.padding(start = 34.dp),
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PpbIcon(icon = PpbIcons.pachet, contentDescription = null, tint = PpbColors.info, size = PpbDimensions.iconSmall)
                Text(
                    text = "La pachet",
                    color = PpbColors.info,
                    style = PpbTokens.typography.bodyM.copy(fontWeight = FontWeight.Bold),
                )
            }
        }
    }
}

/**
 * The customer note rendered as part of the card body: a warning glyph + the note text in bold, in
 * the action colour, on a neutral wash.
 */
@Composable
private fun PpbOrderNote(note: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(PpbColors.neutralWash)
            .padding(horizontal = PpbSpacing.lg, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        PpbIcon(
            icon = PpbIcons.avertisment,
            tint = PpbColors.action,
            contentDescription = "Notă pe comandă",
            size = PpbDimensions.icon,
        )
        // The note may wrap over several lines.
        Text(note, color = PpbColors.action, style = PpbTokens.typography.bodyM.copy(fontWeight = FontWeight.Bold))
    }
}

@Composable
private fun PpbOrderActions(
    model: PpbOrderCardModel,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    onTertiaryAction: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(
            start = PpbSpacing.lg,
            top = PpbSpacing.md,
            end = PpbSpacing.lg,
            bottom = PpbSpacing.lg,
        ),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
    ) {
        // Primary action on its own row; secondary + tertiary side-by-side as equal halves
        // (weight 1f). Each is omitted when unconfigured; all are disabled while busy.
        model.primaryAction?.let { label ->
            PpbPrimaryButton(
                text = label,
                onClick = onPrimaryAction,
                enabled = !model.busy,
            )
        }
        // The row is skipped when neither half is configured. If only one is set, its weight makes
        // it fill the whole row.
        if (model.secondaryAction != null || model.tertiaryAction != null) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                verticalAlignment = Alignment.Top,
            ) {
                // `busy` disables every button but keeps it visible, so the layout does not jump
                // while an action is in flight.
                model.secondaryAction?.let { label ->
                    PpbSecondaryButton(
                        text = label,
                        onClick = onSecondaryAction,
                        modifier = Modifier.weight(1f),
                        enabled = !model.busy,
                    )
                }
                model.tertiaryAction?.let { label ->
                    PpbTertiaryButton(
                        text = label,
                        onClick = onTertiaryAction,
                        modifier = Modifier.weight(1f),
                        enabled = !model.busy,
                    )
                }
            }
        }
    }
}

/**
 * The info-note box shown in place of actions when none are configured: an info glyph + muted text
 * on a bordered surface.
 */
@Composable
private fun PpbOrderInfoNoteBox(note: String) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(
            start = PpbSpacing.lg,
            top = PpbSpacing.md,
            end = PpbSpacing.lg,
            bottom = PpbSpacing.lg,
        ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
                .padding(horizontal = PpbSpacing.lg, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            PpbIcon(icon = PpbIcons.info, contentDescription = null, tint = PpbColors.info, size = PpbDimensions.iconSmall)
            Text(text = note, color = PpbColors.muted, style = PpbTokens.typography.bodyM)
        }
    }
}

/**
 * The confirmation box replacing the action area: a centred green check + label on a bordered
 * surface of secondary-action height.
 */
@Composable
private fun PpbOrderConfirmationBox(label: String) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(
            start = PpbSpacing.lg,
            top = PpbSpacing.md,
            end = PpbSpacing.lg,
            bottom = PpbSpacing.lg,
        ),
    ) {
        // The fixed secondary-action height keeps the box the size of a secondary button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(PpbDimensions.secondaryAction)
                .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PpbIcon(icon = PpbIcons.bifa, contentDescription = null, tint = PpbColors.success, size = PpbDimensions.iconSmall)
            Spacer(Modifier.width(PpbSpacing.sm))
            Text(text = label, color = PpbColors.success, style = PpbTokens.typography.status)
        }
    }
}

/**
 * `previewNow` is derived from this value. The preview models repeat the same literal, so change
 * them together or the age badge will no longer read 12 min.
 */
private val previewPlacedAt = "2026-08-08T20:00:00+03:00"

/** The fixed "now" for previews: 12 minutes after [previewPlacedAt]. */
private val previewNow: () -> Long = {
    OffsetDateTime.parse(previewPlacedAt).plusMinutes(12).toInstant().toEpochMilli()
}

/** The canonical preview model — a delivery in preparation with a customer note, modified lines
 * and no actions. */
private val previewModel = PpbOrderCardModel(
    orderNumber = "PB260808-1FB2QV",
    // Placed at 20:00, previewed at 20:12 → "acum 12 min".
    placedAtIso = "2026-08-08T20:00:00+03:00",
    kind = "LIVRARE",
    kindFilled = true,
    sectionBadge = "Bar în lucru",
    sectionBadgeDone = false,
    status = ppbOrderStatus("preparing"),
    lines = listOf(
        PpbOrderLine(
            1,
            "Pizza Diavola (mare)",
            listOf(
                PpbOrderLineModifier("extra mozzarella", added = true),
                PpbOrderLineModifier("fără ceapă", added = false),
            ),
        ),
        PpbOrderLine(2, "Coca-Cola 0.5L"),
    ),
    customerNote = "Clopoțelul nu funcționează, sunați la telefon.",
    primaryAction = null,
    secondaryAction = null,
    tertiaryAction = null,
)

/** The bar preview model — a drinks order with a confirmation, muted lines and a fixed age label. */
private val barPreviewModel = PpbOrderCardModel(
    orderNumber = "PB260834",
    placedAtIso = "2026-08-08T20:00:00+03:00",
    kind = null,
    kindFilled = false,
    sectionBadge = null,
    sectionBadgeDone = false,
    status = null,
    lines = listOf(
        PpbOrderLine(2, "Pepsi 0.5L"),
        PpbOrderLine(2, "Bere Ursus 0.33L"),
    ),
    customerNote = null,
    primaryAction = null,
    secondaryAction = null,
    tertiaryAction = null,
    confirmation = "Trimis bucătăriei · 20:12",
    ageOverride = "trimis 20:12",
    dimmed = true,
)

/**
 * This preview sets `infoNote`, so with no actions the info box is drawn.
 */
@Preview(name = "Order card · 0 actions (info note)", showBackground = true)
@Composable
private fun PpbOrderCardZeroActionsPreview() {
    PpbTheme {
        PpbOrderCard(
            // No actions configured → info-note box. `now` is the frozen preview clock so the age
            // badge is deterministic in previews/screenshots.
            model = previewModel.copy(primaryAction = null, secondaryAction = null, tertiaryAction = null, infoNote = "Comandă finalizată."),
            now = previewNow,
            modifier = Modifier.padding(PpbSpacing.lg),
        )
    }
}

@Preview(name = "Order card · 1 action", showBackground = true)
@Composable
private fun PpbOrderCardOneActionPreview() {
    PpbTheme {
        PpbOrderCard(
            model = previewModel.copy(primaryAction = "Preia comanda", secondaryAction = null, tertiaryAction = null),
            now = previewNow,
            modifier = Modifier.padding(PpbSpacing.lg),
        )
    }
}

/**
 * With no actions and no info note, the card ends after the item list.
 */
@Preview(name = "Order card · status only (no actions)", showBackground = true)
@Composable
private fun PpbOrderCardTwoActionsPreview() {
    PpbTheme {
        PpbOrderCard(model = previewModel.copy(primaryAction = null, secondaryAction = null, tertiaryAction = null), now = previewNow, modifier = Modifier.padding(PpbSpacing.lg))
    }
}

@Preview(name = "Order card · bar section (status only)", showBackground = true)
@Composable
private fun PpbOrderCardBarPreview() {
    PpbTheme {
        // `ageOverride` replaces the computed "acum 12 min", and the confirmation takes the action
        // area's place. `dimmed` mutes the lines.
        PpbOrderCard(model = barPreviewModel, now = previewNow, modifier = Modifier.padding(PpbSpacing.lg))
    }
}

@Preview(name = "Order card · highlight", showBackground = true)
@Composable
private fun PpbOrderCardHighlightPreview() {
    PpbTheme {
        // Shows the label strip and the thicker action-coloured border.
        PpbOrderCard(model = previewModel.copy(highlight = true), now = previewNow, modifier = Modifier.padding(PpbSpacing.lg))
    }
}
