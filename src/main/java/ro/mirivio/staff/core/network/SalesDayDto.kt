package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/** Vânzări pe o zi: un rând = o zi. */
@Serializable
data class SalesDayDto(val date: String, val sales: Double, val orders: Int, val open: Boolean)
