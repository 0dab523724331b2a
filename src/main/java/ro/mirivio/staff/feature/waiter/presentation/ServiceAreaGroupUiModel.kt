/*
 * Groups service area display models under one labelled parent entry.
 */
package ro.mirivio.staff.feature.waiter.presentation

data class ServiceAreaGroupUiModel(
    val id: String,
    val label: String,
    val children: List<ServiceAreaUiModel>,
)
