/*
 * Despite the method names, stores the measured layout's height into the shared container height
 * state whenever the layout coordinates are reported.
 */
package booking.selectseats

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class MeasureWidthLambda(
    private val containerHeight: MutableState<Float>,
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        measureWidth(coordinates)
    }

    /**
     * Reads the height in whole pixels from the coordinates' size and hands it to the height
     * updater.
     */
    fun measureWidth(coordinates: LayoutCoordinates) {
        updateContainerHeight(containerHeight, coordinates.size.height)
    }
}
