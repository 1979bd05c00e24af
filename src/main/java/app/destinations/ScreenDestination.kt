/*
 * Merges TypedDestination<Unit> with the library's direction spec, so each implementing object is
 * itself a navigable Direction.
 */
package app.destinations

import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/** Destination that takes no navigation arguments. */
interface ScreenDestination : TypedDestination<Unit>, DirectionDestinationSpec {
    /**
     * Resolves argument reading to DirectionDestinationSpec's implementation.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle) = super<DirectionDestinationSpec>.argsFrom(savedStateHandle)
}
