package app.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * Any destination of the app, whatever its navigation arguments.
 */
typealias Destination = TypedDestination<*>

/**
 * A destination of the app whose navigation arguments are of type [T].
 */
interface TypedDestination<T> : DestinationSpec<T>

/**
 * A destination of the app that takes no navigation arguments.
 */
interface DirectionDestination : TypedDestination<Unit>, DirectionDestinationSpec
