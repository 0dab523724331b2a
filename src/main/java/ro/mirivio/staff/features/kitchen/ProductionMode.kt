/*
 * Two production modes, each with its section set and whether it drives the workflow.
 */
package ro.mirivio.staff.features.kitchen

enum class ProductionMode(
    val title: String,
    val sections: Set<String>,
    val drivesWorkflow: Boolean,
) {
    KITCHEN("Bucătărie", setOf("kitchen", "dessert"), drivesWorkflow = true),
    BAR("Bar", setOf("bar"), drivesWorkflow = false),
}
