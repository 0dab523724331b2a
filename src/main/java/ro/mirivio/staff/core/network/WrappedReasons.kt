package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/** Răspuns de tip `{ "data": [ … ] }`. */
@Serializable data class WrappedReasons(val data: List<RejectionReasonDto>)
