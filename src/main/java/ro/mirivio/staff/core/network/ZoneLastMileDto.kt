package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/** A zone row's `last_mile` object; no field of it is read. */
@Serializable
class ZoneLastMileDto
