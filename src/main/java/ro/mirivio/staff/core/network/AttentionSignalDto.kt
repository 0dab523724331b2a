/*
 * Carries one attention signal, its severity, figures, action and source, as a serializable
 * record.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Only percent and detail default to null, so input may omit those two keys; every other field is
 * required.
 */
@Serializable
data class AttentionSignalDto(
    val key: String,
    val severity: String,
    val title: String,
    val value: Double,
    val denominator: Int,
    val percent: Double? = null,
    val detail: String? = null,
    val action: String,
    val source: String,
)
