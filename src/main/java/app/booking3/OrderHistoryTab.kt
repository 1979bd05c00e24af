/*
 * Two order tabs, whose toString returns upper-case codes instead of the constant names.
 */
package app.booking3

enum class OrderHistoryTab {
    Upcoming,
    History;

    override fun toString(): String = when (this) {
        Upcoming -> "UPCOMING"
        History -> "HISTORY"
    }
}
