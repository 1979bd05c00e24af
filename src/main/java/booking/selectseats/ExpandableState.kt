/*
 * Two-value state, expanded or collapsed, matched exhaustively through the sealed hierarchy.
 */
package booking.selectseats

sealed class ExpandableState {

    object Expanded : ExpandableState()

    object Collapsed : ExpandableState()
}
