package app.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/** Destination that takes no navigation arguments. */
interface ScreenDestination : TypedDestination<Unit>, DirectionDestinationSpec
