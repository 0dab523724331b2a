package ro.mirivio.staff.feature.waiter.data.mapper

import ro.mirivio.staff.feature.waiter.data.remote.WaiterBootstrapDto
import ro.mirivio.staff.feature.waiter.data.remote.WaiterFloorDto
import ro.mirivio.staff.feature.waiter.data.remote.WaiterLocationDto
import ro.mirivio.staff.feature.waiter.data.remote.WaiterMembershipDto
import ro.mirivio.staff.feature.waiter.data.remote.WaiterServiceAreaDto
import ro.mirivio.staff.feature.waiter.data.remote.WaiterShiftDto
import ro.mirivio.staff.feature.waiter.data.remote.WaiterShiftSummaryDto
import ro.mirivio.staff.feature.waiter.data.remote.WaiterTableDto
import ro.mirivio.staff.feature.waiter.domain.model.MembershipStatus
import ro.mirivio.staff.feature.waiter.domain.model.ShiftJoinMode
import ro.mirivio.staff.feature.waiter.domain.model.TableResponsibility
import ro.mirivio.staff.feature.waiter.domain.model.TableStatus
import ro.mirivio.staff.feature.waiter.domain.model.WaiterArea
import ro.mirivio.staff.feature.waiter.domain.model.WaiterBootstrap
import ro.mirivio.staff.feature.waiter.domain.model.WaiterFloor
import ro.mirivio.staff.feature.waiter.domain.model.WaiterLocation
import ro.mirivio.staff.feature.waiter.domain.model.WaiterMembership
import ro.mirivio.staff.feature.waiter.domain.model.WaiterReservation
import ro.mirivio.staff.feature.waiter.domain.model.WaiterResponsible
import ro.mirivio.staff.feature.waiter.domain.model.WaiterShift
import ro.mirivio.staff.feature.waiter.domain.model.WaiterShiftSummary
import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable
import ro.mirivio.staff.feature.waiter.domain.model.WaiterUser

/** Anything unrecognised degrades to a neutral value rather than throwing. */
private fun mode(value: String): ShiftJoinMode =
    runCatching { ShiftJoinMode.valueOf(value.uppercase()) }.getOrDefault(ShiftJoinMode.PREASSIGNED)

/**
 * Parsing ignores case, so "assigned" becomes "ASSIGNED" and matches; any text that names no
 * constant falls back to ASSIGNED.
 */
private fun memberStatus(value: String): MembershipStatus =
    runCatching { MembershipStatus.valueOf(value.uppercase()) }.getOrDefault(MembershipStatus.ASSIGNED)

/**
 * Only `FREE` is recognised; every other status maps to [TableStatus.UNKNOWN].
 */
private fun tableStatus(value: String): TableStatus = when (value.uppercase()) {
    "FREE" -> TableStatus.FREE
    else -> TableStatus.UNKNOWN
}

/**
 * An unrecognised responsibility string makes the table read as UNASSIGNED, and the rest of the
 * floor still maps.
 */
private fun responsibility(value: String): TableResponsibility =
    runCatching { TableResponsibility.valueOf(value.uppercase()) }
        .getOrDefault(TableResponsibility.UNASSIGNED)

/**
 * The join mode passes through mode, so an unknown value shows up as PREASSIGNED; both version
 * numbers are copied unchanged.
 */
fun WaiterLocationDto.toDomain(): WaiterLocation = WaiterLocation(
    id = id.toString(),
    name = name,
    code = code,
    joinMode = mode(shift_join_mode),
    structureVersion = structure_version,
    assignmentVersion = assignment_version,
)

/**
 * The status is parsed only when the server sends one, so a missing value stays null rather than
 * becoming the ASSIGNED fallback.
 */
fun WaiterShiftDto.toDomain(): WaiterShift = WaiterShift(
    id = id.toString(),
    locationId = location_id.toString(),
    name = name,
    servicePeriod = service_period,
    plannedStart = planned_start_at,
    plannedEnd = planned_end_at,
    openedAt = opened_at,
    status = status,
    version = version,
    joinable = joinable,
    allowedRoles = allowed_operational_roles,
    membershipStatus = membership_status?.let(::memberStatus),
)

/**
 * Converting abilities to a set collapses duplicates, so ["a", "a", "b"] gives two entries. Status
 * is required here and always goes through memberStatus.
 */
fun WaiterMembershipDto.toDomain(): WaiterMembership = WaiterMembership(
    id = id.toString(),
    shiftId = service_shift_id.toString(),
    locationId = location_id.toString(),
    role = operational_role,
    status = memberStatus(status),
    joinedAt = joined_at,
    isShiftLead = is_shift_lead,
    abilities = abilities.toSet(),
    version = version,
)

/**
 * toString runs only inside the safe call, so a null parent_id stays null and never becomes the
 * text "null".
 */
fun WaiterServiceAreaDto.toDomain(): WaiterArea = WaiterArea(
    id = id.toString(),
    parentId = parent_id?.toString(),
    name = name,
    shortName = short_name,
    code = code,
    type = type,
    depth = depth,
    displayOrder = display_order,
    version = version,
)

/**
 * occupied uses an exact, case-sensitive match on "OCCUPIED", unlike the enum parsers, so
 * "occupied" gives false. Blank names and ids for opened_by, held_by and handed_over_by become
 * null, so callers only need a null check.
 */
fun WaiterTableDto.toDomain(): WaiterTable = WaiterTable(
    id = id.toString(),
    areaId = service_area_id.toString(),
    code = code,
    name = name,
    capacity = capacity,
    displayOrder = display_order,
    status = tableStatus(status),
    sessionId = session_id?.toString(),
    occupied = operational_status == "OCCUPIED",
    canResume = can_resume,
    version = version,
    visible = is_visible,
    canOpen = can_open,
    responsibility = responsibility(responsibility),
    responsible = responsible_waiter?.let {
        // The responsible waiter is built only when the DTO has one; it is set separately from the
        // responsibility enum, and nothing here checks that the two agree.
        WaiterResponsible(
            id = it.id.toString(),
            name = it.name,
            role = it.operational_role,
        )
    },
    openedByName = opened_by?.name?.takeIf { it.isNotBlank() },
    readyWaves = waves.ready,
    wavesInProgress = waves.in_progress,
    billRequestedAt = bill_requested_at,
    lastOrderAt = last_order_at,
    reservation = next_reservation?.let {
        // Only the next reservation is mapped, and it is null when the DTO has none.
        WaiterReservation(at = it.at, name = it.name, partySize = it.party_size)
    },
    heldByName = held_by?.name?.takeIf { it.isNotBlank() },
    heldById = held_by?.id?.takeIf { it.isNotBlank() },
    openedById = opened_by?.id?.takeIf { it.isNotBlank() },
    handedOverAt = handed_over_at,
    handedOverByName = handed_over_by_name?.takeIf { it.isNotBlank() },
    mergedIntoSessionId = merged_into_session_id?.toString(),
)

/**
 * The user is built inline, with its id turned into a string. activeMembership is null when there
 * is no active shift membership.
 */
fun WaiterBootstrapDto.toDomain(): WaiterBootstrap = WaiterBootstrap(
    user = WaiterUser(id = user.id.toString(), name = user.name, roles = user.roles),
    restaurantName = restaurant.name,
    locations = locations.map { it.toDomain() },
    shifts = available_shifts.map { it.toDomain() },
    activeMembership = active_shift_membership?.toDomain(),
    abilities = abilities.toSet(),
    structureVersion = structure_version,
    waiterUi = waiter_ui,
    waiterPaymentUi = waiter_payment_ui,
    waiterInvoice = waiter_invoice,
)

/**
 * Abilities come from assignment_context, not from a top-level field. The location goes through
 * the same mapper as elsewhere, so the join-mode fallback applies here too.
 */
fun WaiterFloorDto.toDomain(): WaiterFloor = WaiterFloor(
    location = location.toDomain(),
    areas = service_areas.map { it.toDomain() },
    tables = restaurant_tables.map { it.toDomain() },
    abilities = assignment_context.abilities.toSet(),
    structureVersion = structure_version,
    assignmentVersion = assignment_version,
    generatedAt = generated_at,
)

/**
 * Amounts are copied without any arithmetic, so collectedTotal is not recomputed from cash, card
 * and other. cashNet comes from cash_to_hand_over, not from the cash collected.
 */
fun WaiterShiftSummaryDto.toDomain(): WaiterShiftSummary = WaiterShiftSummary(
    inShift = in_shift,
    cashCollected = collected.by_method.cash,
    card = collected.by_method.card,
    other = collected.by_method.other,
    collectedTotal = collected.total,
    tablesOpened = tables.opened,
    tablesClosed = tables.closed,
    volume = tables.volume,
    cashNet = cash_to_hand_over,
)
