package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Învelișul răspunsului de decontare: obiectul settlement vine sub cheia
 * opțională `settlement` din răspunsul JSON.
 */
@Serializable
data class SettlementOutcomeDto(val settlement: SettlementDto? = null)
