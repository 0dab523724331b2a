/*
 * Immutable value carrying a customer's display text, address models, history lines and a
 * reputation banner; historyMoreCount is zero when callers omit it.
 */
package ro.mirivio.staff.features.operator

import ro.mirivio.staff.core.ui.models.ReputationBannerUiModel

data class CustomerUiModel(
    val id: Long,
    val displayName: String,
    val phone: String,
    val summaryLabel: String,
    val addresses: List<AddressUiModel>,
    val historyLines: List<String>,
    val historyMoreCount: Int = 0,
    val banner: ReputationBannerUiModel,
    val isBlocked: Boolean,
)
