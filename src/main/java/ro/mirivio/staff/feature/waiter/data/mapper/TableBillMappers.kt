package ro.mirivio.staff.feature.waiter.data.mapper

import ro.mirivio.staff.core.ui.orders.LineModifierText
import ro.mirivio.staff.feature.waiter.data.remote.BillLineDto
import ro.mirivio.staff.feature.waiter.data.remote.BillWaveDto
import ro.mirivio.staff.feature.waiter.data.remote.ClosedSessionDto
import ro.mirivio.staff.feature.waiter.data.remote.SessionPaymentDto
import ro.mirivio.staff.feature.waiter.data.remote.TableBillDto
import ro.mirivio.staff.feature.waiter.domain.model.BillLine
import ro.mirivio.staff.feature.waiter.domain.model.BillWave
import ro.mirivio.staff.feature.waiter.domain.model.ClosedSession
import ro.mirivio.staff.feature.waiter.domain.model.FiscalStatus
import ro.mirivio.staff.feature.waiter.domain.model.PaymentMethod
import ro.mirivio.staff.feature.waiter.domain.model.SessionPayment
import ro.mirivio.staff.feature.waiter.domain.model.TableBill

// Maps the bill DTOs to domain models. No breakdown is derived here: the server's
// total/vat_*/paid/remaining/overpaid/is_covered pass through verbatim.

internal fun TableBillDto.toDomain(): TableBill =
    TableBill(
        sessionId = table_session_id,
        waves = waves.map { it.toDomain() },
        total = total,
        paid = paid,
        remaining = remaining,
        overpaid = overpaid,
        vatAmount = vat_amount,
        vatRate = vat_rate,
        isCovered = is_covered,
    )

/**
 * Lines are mapped in the order received, and status is copied as given rather than parsed into a
 * type.
 */
internal fun BillWaveDto.toDomain(): BillWave =
    BillWave(
        orderId = order_id,
        orderNumber = order_number,
        waveNumber = wave_number,
        status = status,
        total = total,
        lines = lines.map { it.toDomain() },
    )

/**
 * Each entry of changed becomes one display string through LineModifierText.chosenWithPrice, in
 * list order, so the bill line's modifiers match what was chosen and what it cost.
 */
internal fun BillLineDto.toDomain(): BillLine =
    BillLine(
        name = name,
        variantName = variant_name,
        quantity = quantity,
        lineTotal = line_total,
        note = note,
        takeaway = takeaway,
        modifiers = changed.map { LineModifierText.chosenWithPrice(it) },
    )

/**
 * Of taken_by only the name is kept. How an unknown method or fiscal_status string is handled
 * depends on PaymentMethod.from and FiscalStatus.from.
 */
internal fun SessionPaymentDto.toDomain(): SessionPayment =
    SessionPayment(
        id = id,
        amount = amount,
        method = PaymentMethod.from(method),
        takenByName = taken_by.name,
        createdAt = created_at,
        fiscalStatus = FiscalStatus.from(fiscal_status),
        fiscalReference = fiscal_reference,
        // Passed through verbatim; the UI decides how to show the reversal.
        reversesPaymentId = reverses_payment_id,
    )

/**
 * A closed session that arrives without a bill keeps a null bill instead of an empty one, so
 * callers must check for null.
 */
internal fun ClosedSessionDto.toDomain(): ClosedSession =
    ClosedSession(
        sessionId = table_session_id,
        status = status,
        closedAt = closed_at,
        closeReason = close_reason,
        bill = bill?.toDomain(),
    )
