package app.notifications.query

/**
 * Supplies the WHERE clause selecting recent notifications that were not interacted with.
 */
interface RecentNotificationsSource {
    /**
     * Returns a mutable StringBuilder that callers can append to.
     */
    fun recentUninteractedWithNotificationsWhere(): StringBuilder
}
