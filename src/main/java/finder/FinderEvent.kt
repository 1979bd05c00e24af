/*
 * Refresh and Reset are singleton finder events that carry no data.
 */
package finder

sealed class FinderEvent {

    object Refresh : FinderEvent()

    object Reset : FinderEvent()
}
