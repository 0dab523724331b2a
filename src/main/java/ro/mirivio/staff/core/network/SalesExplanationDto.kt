package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

// De ce s-a schimbat vânzarea: volum (tranzacții) sau coș mediu.
@Serializable
data class SalesExplanationDto(
    val verdict: String,
    val reason: String? = null,
    val volume_effect: Double,
    val basket_effect: Double,
)
