/*
 * Banner display data pairing a PpbStatus with a title and an optional message.
 */
package ro.mirivio.staff.core.ui.models

import ro.mirivio.staff.core.ui.components.PpbStatus

data class ReputationBannerUiModel(
    val status: PpbStatus,
    val title: String,
    val message: String?,
)
