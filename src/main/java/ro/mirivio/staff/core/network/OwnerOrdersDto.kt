/*
 * Pairs an orders count with an average held in OwnerAverageDto.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OwnerOrdersDto(
    val count: Int,
    val average: OwnerAverageDto,
)
