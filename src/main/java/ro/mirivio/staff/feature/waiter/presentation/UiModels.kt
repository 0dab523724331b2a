/*
 * Converts waiter domain models (bootstrap data, shifts, memberships and floor plans) into UI
 * models with Romanian labels. Role and shift-status strings go through fixed lookup tables and
 * fall back to a capitalised form; enum labels come from exhaustive `when`s. Shift timestamps are
 * shown as HH:mm in a chosen zone, or as the raw text if they cannot be parsed. `WaiterFloor.toUi`
 * groups areas under their top-level parent, keeps only visible tables and sorts them with
 * `ordineaSalii`, then derives each tile's enabled state and disabled reason from occupancy and
 * the open and resume flags.
 */
package ro.mirivio.staff.feature.waiter.presentation

import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import ro.mirivio.staff.feature.waiter.domain.model.MembershipStatus
import ro.mirivio.staff.feature.waiter.domain.model.ShiftJoinMode
import ro.mirivio.staff.feature.waiter.domain.model.TableResponsibility
import ro.mirivio.staff.feature.waiter.domain.model.TableStatus
import ro.mirivio.staff.feature.waiter.domain.model.WaiterArea
import ro.mirivio.staff.feature.waiter.domain.model.WaiterBootstrap
import ro.mirivio.staff.feature.waiter.domain.model.WaiterFloor
import ro.mirivio.staff.feature.waiter.domain.model.WaiterMembership
import ro.mirivio.staff.feature.waiter.domain.model.WaiterShift
import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

/**
 * Matching ignores case because the input is uppercased first. An unknown role falls back to a
 * readable form: "FLOOR_RUNNER" becomes "floor runner" and then "Floor runner".
 */
internal fun String.roleLabel(): String = when (uppercase()) {
    "WAITER" -> "Ospătar"
    "SHIFT_LEAD" -> "Șef de tură"
    "COOK" -> "Bucătar"
    "BARTENDER" -> "Barman"
    "CASHIER" -> "Casier"
    "OWNER" -> "Proprietar"
    "SUPER_ADMIN" -> "Administrator"
    "MANAGER" -> "Manager"
    "COURIER" -> "Curier"
    "ORDER_OPERATOR" -> "Operator comenzi"
    "KITCHEN" -> "Bucătărie"
    "BAR" -> "Bar"
    "ACCOUNTING" -> "Contabilitate"
    "MARKETING" -> "Marketing"
    else -> lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
}

/**
 * Uses the same fallback as `roleLabel`, so "IN_PROGRESS" becomes "In progress".
 */
internal fun String.shiftStatusLabel(): String = when (uppercase()) {
    "OPEN" -> "Deschisă"
    "PLANNED" -> "Planificată"
    "CLOSED" -> "Închisă"
    else -> lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
}

internal fun MembershipStatus.label(): String = when (this) {
    MembershipStatus.ASSIGNED -> "Alocat"
    MembershipStatus.ON_DUTY -> "În tură"
    MembershipStatus.ON_BREAK -> "În pauză"
    MembershipStatus.LEFT -> "Ieșit din tură"
    MembershipStatus.ABSENT -> "Absent"
    MembershipStatus.PENDING_APPROVAL -> "În așteptarea aprobării"
}

internal fun TableResponsibility.label(): String = when (this) {
    TableResponsibility.PRIMARY -> "Responsabil"
    TableResponsibility.SECONDARY -> "Secundar"
    TableResponsibility.COVER -> "Cover"
    TableResponsibility.UNASSIGNED -> "Nealocată"
}

internal fun TableStatus.label(): String = when (this) {
    TableStatus.FREE -> "Liberă"
    TableStatus.UNKNOWN -> "Indisponibilă"
}

internal const val READY_TO_SERVE = "Gata de servit"

internal fun formatShiftTime(
    raw: String,
    zoneId: ZoneId = ZoneId.systemDefault(),
): String {
    // The code first tries `Instant.parse`, which needs a UTC "Z" suffix. It then tries
    // `OffsetDateTime.parse` for text with an explicit offset such as "+02:00". If both fail, the
    // raw string is returned unchanged, so bad input is shown as it is and no exception is thrown.
    val instant =
        try {
            Instant.parse(raw)
        } catch (e: DateTimeParseException) {
            try {
                OffsetDateTime.parse(raw).toInstant()
            } catch (nested: DateTimeParseException) {
                null
            }
        } ?: return raw
    // HH is the 24-hour clock. The zone changes only how the time is displayed, not the instant
    // itself.
    return DateTimeFormatter.ofPattern("HH:mm").withZone(zoneId).format(instant)
}

/**
 * A null end is dropped. A start alone gives "18:00", both ends give "18:00 – 23:00", and neither
 * gives an empty string.
 */
internal fun formatShiftInterval(
    start: String?,
    end: String?,
    zoneId: ZoneId = ZoneId.systemDefault(),
): String = listOfNotNull(
    start?.let { formatShiftTime(it, zoneId) },
    end?.let { formatShiftTime(it, zoneId) },
).joinToString(" – ")

internal fun WaiterBootstrap.toUi(): WaiterBootstrapUiModel = WaiterBootstrapUiModel(
    userName = user.name,
    userRoles = user.roles,
    restaurantName = restaurantName,
    locations = locations.map { location ->
        WaiterLocationUiModel(
            id = location.id,
            name = location.name,
            joinMode = location.joinMode,
            versionLabel = "Structură ${location.structureVersion}",
        )
    },
    shifts = shifts.map { shift ->
        AvailableShiftUiModel(
            id = shift.id,
            title = shift.name,
            intervalLabel = formatShiftInterval(shift.plannedStart, shift.plannedEnd),
            statusLabel = shift.status.shiftStatusLabel(),
            joinMode = locations.firstOrNull { it.id == shift.locationId }?.joinMode
                ?: ShiftJoinMode.PREASSIGNED,
            allowedRoles = shift.allowedRoles,
            membershipStatus = shift.membershipStatus,
            joinable = shift.joinable,
        )
    },
    activeMembership = activeMembership?.toUi(),
    abilities = WaiterAbilitySet(abilities),
    isStale = isStale,
)

/**
 * This overload has no location list to look in, so the caller supplies the join mode. The default
 * matches the fallback used in `WaiterBootstrap.toUi`.
 */
internal fun WaiterShift.toUi(
    joinMode: ShiftJoinMode = ShiftJoinMode.PREASSIGNED,
): AvailableShiftUiModel =
    AvailableShiftUiModel(
        id = id,
        title = name,
        intervalLabel = formatShiftInterval(plannedStart, plannedEnd),
        statusLabel = status.shiftStatusLabel(),
        joinMode = joinMode,
        allowedRoles = allowedRoles,
        membershipStatus = membershipStatus,
        joinable = joinable,
    )

internal fun WaiterMembership.toUi(): ActiveMembershipUiModel =
    ActiveMembershipUiModel(
        id = id,
        shiftId = shiftId,
        operationalRole = role,
        roleLabel = role.roleLabel(),
        status = status,
        statusLabel = status.label(),
        isLead = isShiftLead,
        abilities = WaiterAbilitySet(abilities),
    )

// Orders tables by their top-level area, then by area depth and area order, then by table order.
internal fun ordineaSalii(areas: List<WaiterArea>): Comparator<WaiterTable> {
    // If two areas share an id, `associateBy` keeps the last one.
    val areaById = areas.associateBy { area -> area.id }

    // The first key is the parent's displayOrder when the parent is known, otherwise the area's
    // own order. Only one parent level is looked up. For example, a parent with order 2 gives
    // (2,0,2), and its child at depth 1 with order 5 gives (2,1,5), so tables in the parent sort
    // first. A table with an unknown area gets (MAX,0,MAX) and sorts last.
    fun areaSortKey(areaId: String): Triple<Int, Int, Int> {
        val area = areaById[areaId]
        val parent = area?.parentId?.let(areaById::get)
        return Triple(
            parent?.displayOrder ?: area?.displayOrder ?: Int.MAX_VALUE,
            area?.depth ?: 0,
            area?.displayOrder ?: Int.MAX_VALUE,
        )
    }

    // `areaSortKey` is recomputed by every selector on every comparison. A later selector is used
    // only when all earlier ones tie.
    return compareBy<WaiterTable>(
        { areaSortKey(it.areaId).first },
        { areaSortKey(it.areaId).second },
        { areaSortKey(it.areaId).third },
        { it.displayOrder },
    )
}

internal fun WaiterFloor.toUi(): WaiterFloorUiModel {
    val locationUi =
        WaiterLocationUiModel(
            id = location.id,
            name = location.name,
            joinMode = location.joinMode,
            versionLabel = "Structură $structureVersion",
        )
    // Grouping by parentId, or by the area's own id when it has no parent, puts a top-level area
    // and its direct children in one group. A grandchild is grouped under its own parent's id
    // instead. Groups keep the order in which they first appear in `areas`.
    val areaGroups =
        areas
            .groupBy { it.parentId ?: it.id }
            .map { (groupId, list) ->
                val parent = list.firstOrNull { it.parentId == null }
                ServiceAreaGroupUiModel(
                    id = groupId,
                    label = parent?.name ?: list.first().name,
                    children =
                        list
                            .sortedWith(compareBy({ it.depth }, { it.displayOrder }))
                            .map { area ->
                                ServiceAreaUiModel(
                                    id = area.id,
                                    parentId = area.parentId,
                                    label = area.name,
                                    shortLabel = area.shortName ?: area.name,
                                    depth = area.depth,
                                    order = area.displayOrder,
                                )
                            },
                )
            }
    return WaiterFloorUiModel(
        location = locationUi,
        groups = areaGroups,
        tables =
            tables
                .filter { it.visible }
                .sortedWith(ordineaSalii(areas))
                .map { table ->
                    val canOperate = if (table.occupied) table.canResume else table.canOpen
                    TableTileUiModel(
                        id = table.id,
                        code = table.code,
                        displayName = table.name,
                        capacityLabel = table.capacity?.let { capacity -> "$capacity loc" },
                        status =
                            if (table.status == TableStatus.FREE) TableStatusUi.FREE else TableStatusUi.UNKNOWN,
                        statusLabel = if (table.occupied) "Ocupată" else table.status.label(),
                        responsibility = when (table.responsibility) {
                            TableResponsibility.PRIMARY -> TableResponsibilityUi.PRIMARY
                            TableResponsibility.SECONDARY -> TableResponsibilityUi.SECONDARY
                            TableResponsibility.COVER -> TableResponsibilityUi.COVER
                            TableResponsibility.UNASSIGNED -> TableResponsibilityUi.UNASSIGNED
                        },
                        responsibilityLabel = table.responsibility.label(),
                        responsibleWaiterLabel = table.responsible?.name,
                        isVisible = table.visible,
                        canOpen = table.canOpen,
                        sessionId = table.sessionId,
                        occupied = table.occupied,
                        canResume = table.canResume,
                        isEnabled = canOperate,
                        disabledReason =
                            when {
                                // An occupied table that cannot be resumed gets the message about
                                // another waiter's session. Any other table that cannot be
                                // operated gets the generic message.
                                canOperate -> null
                                table.occupied -> "Sesiune deschisă de alt ospătar."
                                else -> "Masa nu este disponibilă pentru acțiuni în această tură."
                            },
                        attentionLabels = if (table.readyWaves > 0) listOf(READY_TO_SERVE) else emptyList(),
                        version = table.version,
                        areaId = table.areaId,
                        occupiedLabel =
                            if (table.occupied) {
                                "Ocupată${table.openedByName?.let { name -> " de $name" } ?: ""}"
                            } else {
                                null
                            },
                    )
                },
        abilities = WaiterAbilitySet(abilities),
        structureVersion = structureVersion,
        assignmentVersion = assignmentVersion,
        generatedAt = generatedAt,
        isStale = isStale,
    )
}
