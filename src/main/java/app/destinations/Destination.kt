package app.destinations

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * Any destination of the app, whatever its navigation arguments.
 */
typealias Destination = TypedDestination<*>

/**
 * A destination of the app whose navigation arguments are of type [T].
 */
interface TypedDestination<T> : DestinationSpec<T> {
    /**
     * A SavedStateHandle of a destination holds the same values under the same keys as the
     * arguments bundle, so the arguments are read the same way.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): T =
        argsFrom(bundleOf(*savedStateHandle.keys().map { it to savedStateHandle.get<Any?>(it) }.toTypedArray()))
}

/**
 * A destination of the app that takes no navigation arguments.
 */
interface DirectionDestination : TypedDestination<Unit>, DirectionDestinationSpec {
    override fun argsFrom(savedStateHandle: SavedStateHandle) = super<DirectionDestinationSpec>.argsFrom(savedStateHandle)
}
