/*
 * Converts table session wire DTOs to domain models. The session mapper hands off to the mappers
 * for the table, opener, responsible waiter and holder, and a private helper turns the status
 * string into TableSessionStatus. A separate mapper turns a session's guest count and its change
 * history into PersoaneMasa holding SchimbarePersoane entries.
 */
package ro.mirivio.staff.feature.waiter.data.mapper

import ro.mirivio.staff.feature.waiter.data.remote.GuestsDto
import ro.mirivio.staff.feature.waiter.data.remote.TableSessionDto
import ro.mirivio.staff.feature.waiter.data.remote.TableSessionOpenedByDto
import ro.mirivio.staff.feature.waiter.data.remote.TableSessionResponsibleWaiterDto
import ro.mirivio.staff.feature.waiter.data.remote.TableSessionTableDto
import ro.mirivio.staff.feature.waiter.domain.model.PersoaneMasa
import ro.mirivio.staff.feature.waiter.domain.model.SchimbarePersoane
import ro.mirivio.staff.feature.waiter.domain.model.TableSession
import ro.mirivio.staff.feature.waiter.domain.model.TableSessionOpenedBy
import ro.mirivio.staff.feature.waiter.domain.model.TableSessionResponsibleWaiter
import ro.mirivio.staff.feature.waiter.domain.model.TableSessionStatus
import ro.mirivio.staff.feature.waiter.domain.model.TableSessionTable

// Maps the wire DTOs to domain models: the same contract fields, English names. `status` is
// compared case-insensitively; anything other than "CLOSED" counts as active.

private fun status(value: String): TableSessionStatus =
    when (value.uppercase()) {
        "CLOSED" -> TableSessionStatus.CLOSED
        else -> TableSessionStatus.ACTIVE
    }

/**
 * For example, status "Closed" maps to CLOSED, while "OPEN" or "PENDING" map to ACTIVE.
 * restaurant_table and opened_by are always mapped, but responsible_waiter and held_by stay null
 * when absent. Assignment versions, guest count and seats are copied without comparison.
 */
internal fun TableSessionDto.toDomain(): TableSession {
    return TableSession(
        id = id,
        table = restaurant_table.toDomain(),
        openedInServiceShiftId = opened_in_service_shift_id,
        status = status(status),
        openedAt = opened_at,
        closedAt = closed_at,
        openedBy = opened_by.toDomain(),
        responsibleWaiter = responsible_waiter?.toDomain(),
        accessMode = access_mode,
        assignmentVersionAtOpen = assignment_version_at_open,
        currentAssignmentVersion = current_assignment_version,
        heldBy = held_by?.toDomain(),
        guestCount = guest_count,
        seatsAtOpen = seats_at_open,
    )
}

/**
 * History entries keep their received order. from, to, source and at go into din, la, sursa and
 * cand, and only the name of by is kept.
 */
internal fun GuestsDto.toDomain(): PersoaneMasa =
    PersoaneMasa(
        sessionId = session_id,
        guestCount = guest_count,
        istoric = history.map {
            // cine is null when the entry has no `by`, for example a change not made by a named
            // person.
            SchimbarePersoane(
                din = it.from,
                la = it.to,
                sursa = it.source,
                cine = it.by?.name,
                cand = it.at,
            )
        },
    )

/**
 * Copies the table fields as received, capacity included, without checks.
 */
internal fun TableSessionTableDto.toDomain(): TableSessionTable =
    TableSessionTable(
        id = id,
        code = code,
        name = name,
        locationId = location_id,
        serviceAreaId = service_area_id,
        serviceAreaName = service_area_name,
        capacity = capacity,
    )

/**
 * Copies id and name into the domain type.
 */
internal fun TableSessionResponsibleWaiterDto.toDomain(): TableSessionResponsibleWaiter =
    TableSessionResponsibleWaiter(id = id, name = name)

/**
 * Copies id and name into the domain type.
 */
internal fun TableSessionOpenedByDto.toDomain(): TableSessionOpenedBy =
    TableSessionOpenedBy(id = id, name = name)
