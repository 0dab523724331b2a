/*
 * Converts a table's draft and its waves from wire DTOs to domain models, and each parent mapper
 * calls the child mappers on its nested lists in order. Besides copying fields, it tidies some
 * values: blank optional ids become null, option id entries of the wrong size are dropped, and a
 * wave line's three modifier lists become one list of display strings through LineModifierText.
 * Line states are parsed by WaveLineState.from, and rejection and garnish objects are built only
 * when the wire data has them.
 */
package ro.mirivio.staff.feature.waiter.data.mapper

import ro.mirivio.staff.core.ui.orders.LineModifierText
import ro.mirivio.staff.feature.waiter.data.remote.TableDraftDto
import ro.mirivio.staff.feature.waiter.data.remote.TableDraftLineDto
import ro.mirivio.staff.feature.waiter.data.remote.TableDraftOptionDto
import ro.mirivio.staff.feature.waiter.data.remote.TableWaveDto
import ro.mirivio.staff.feature.waiter.data.remote.TableWaveLineDto
import ro.mirivio.staff.feature.waiter.domain.model.TableDraft
import ro.mirivio.staff.feature.waiter.domain.model.TableDraftLine
import ro.mirivio.staff.feature.waiter.domain.model.TableDraftOption
import ro.mirivio.staff.feature.waiter.domain.model.TableWave
import ro.mirivio.staff.feature.waiter.domain.model.TableWaveLine
import ro.mirivio.staff.feature.waiter.domain.model.WaveLineGarnish
import ro.mirivio.staff.feature.waiter.domain.model.WaveLineRejection
import ro.mirivio.staff.feature.waiter.domain.model.WaveLineState

// Maps the draft/wave wire DTOs to domain models.

// Prices are mapped verbatim; no subtotal is recalculated on the client.
internal fun TableDraftDto.toDomain(): TableDraft =
    TableDraft(
        sessionId = table_session_id,
        lines = lines.map { it.toDomain() },
        subtotal = subtotal,
        total = total,
        hasUnavailable = has_unavailable,
    )

/**
 * For example, option_ids [["a","b"],["c"]] gives [("a","b")]. The single-entry list is skipped
 * because only size 2 yields a pair. A tableNoteId that is blank, such as "  ", becomes null, so
 * callers need only a null check.
 */
internal fun TableDraftLineDto.toDomain(): TableDraftLine =
    TableDraftLine(
        lineKey = line_key,
        productId = product_id,
        variantId = variant_id,
        name = name,
        configLabel = config_label,
        variantName = variant_name,
        options = options.map { it.toDomain() },
        // Option id entries become pairs; entries of the wrong shape are dropped.
        optionIds = option_ids.mapNotNull { p ->
            if (p.size == 2) p[0] to p[1] else null
        },
        quantity = quantity,
        unitPrice = unit_price,
        lineTotal = line_total,
        available = available,
        note = note,
        takeaway = takeaway,
        tableNoteId = table_note_id?.ifBlank { null },
    )

/**
 * A plain copy: portion, price, qty and kind keep their wire values and are not recalculated.
 */
internal fun TableDraftOptionDto.toDomain(): TableDraftOption =
    TableDraftOption(
        name = name,
        portion = portion,
        price = price,
        qty = qty,
        kind = kind,
    )

/**
 * A blank table_session_id becomes null, so a wave with a blank id and one without the field look
 * the same to callers. The cancelled fields are copied as given.
 */
internal fun TableWaveDto.toDomain(): TableWave =
    TableWave(
        id = id,
        publicId = public_id,
        orderNumber = order_number,
        status = status,
        total = total,
        placedAt = placed_at,
        lines = lines.map { it.toDomain() },
        waveNumber = wave_number,
        ticketPrinted = ticket_printed,
        cancelledBy = cancelled_by,
        cancelledAt = cancelled_at,
        sessionId = table_session_id?.ifBlank { null },
    )

/**
 * For example, changed [c], added [a] and included [i] give [chosenWithPrice(c), "+ " + added(a),
 * included(i)]. The "+ " prefix marks added items in the flat list. A blank group_id drops the
 * whole garnish, even when an option id is set. Inside a garnish that is kept, a blank optionId or
 * blockedReason becomes null. A rejection is built only when the wire line has one.
 */
internal fun TableWaveLineDto.toDomain(): TableWaveLine =
    TableWaveLine(
        id = id,
        state = WaveLineState.from(state),
        rejection = rejection?.let { r ->
            WaveLineRejection(
                reasonCode = r.reason_code,
                reasonText = r.reason_text,
                suggestedProductId = r.suggested_product_id,
            )
        },
        name = name,
        variantName = variant_name,
        quantity = quantity,
        lineTotal = line_total,
        note = note,
        takeaway = takeaway,
        // Order is changed → added → included.
        modifiers = changed.map { LineModifierText.chosenWithPrice(it) } +
            added.map { "+ " + LineModifierText.added(it) } +
            included.map { LineModifierText.included(it) },
        // A garnish with a blank group id is treated as absent.
        garnish = garnish
            ?.takeIf { it.group_id.isNotBlank() }
            ?.let { g ->
                WaveLineGarnish(
                    groupId = g.group_id,
                    groupName = g.group_name,
                    optionId = g.option_id?.ifBlank { null },
                    canChange = g.can_change,
                    blockedReason = g.blocked_reason?.ifBlank { null },
                )
            },
        sizeLabel = size_label,
    )
