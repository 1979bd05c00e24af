/*
 * Site state: operational, or under maintenance with optional title and description.
 */
package appstate

sealed class SiteState {
    object Operational : SiteState()
    data class UnderMaintenance(
        val underMaintenanceTitle: String?,
        val underMaintenanceDescription: String?,
    ) : SiteState()
}
