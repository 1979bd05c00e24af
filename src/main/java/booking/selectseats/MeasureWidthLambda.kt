package booking.selectseats

import androidx.compose.runtime.MutableState
import n2.p_2
import t1.s_2

class MeasureWidthLambda(
    private val containerHeight: MutableState<Float>,
) : Function1<s_2, Unit> {
    /**
     * Delegates to measureWidth, so each callback recomputes the value.
     */
    override fun invoke(coordinates: s_2) {
        measureWidth(coordinates)
    }

    /**
     * Despite its name, this writes a value derived from the coordinates into containerHeight.
     */
    fun measureWidth(coordinates: s_2) {
        updateContainerHeight(containerHeight, p_2.f(coordinates.a()))
    }
}
