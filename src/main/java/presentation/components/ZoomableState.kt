/*
 * Keeps the pan offsets and zoom scale of a zoomable view in Animatables, which callers read
 * through translateX, translateY and scale. Drag deltas snap both offsets, and pointer samples
 * passed to addPosition let flingWithVelocity start a decaying glide on each axis. zoomBy
 * multiplies the scale and clamps it to the limits. updateBounds keeps each offset within a range
 * centred on zero, and Saver rebuilds the state from its saved values.
 */
package presentation.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

@Stable
class ZoomableState(val minScale: Float = 1f, val maxScale: Float = Float.MAX_VALUE, initialTranslateX: Float = 0f, initialTranslateY: Float = 0f, initialScale: Float = minScale) {
    init {
        // Equal limits also fail, with an IllegalArgumentException.
        require(minScale < maxScale) { "minScale must be < maxScale" }
    }

    /**
     * Samples build up until resetVelocityTracker clears them, so flingWithVelocity measures only
     * the positions added since then.
     */
    private val velocityTracker = VelocityTracker()

    private val translateYAnimatable = Animatable(initialTranslateY)
    private val translateXAnimatable = Animatable(initialTranslateX)
    private val scaleAnimatable = Animatable(initialScale)
    var boundY = initialTranslateY

    val translateXState = mutableStateOf(initialTranslateX)

    val translateX: Float
        get() = translateXAnimatable.value

    val translateY: Float
        get() = translateYAnimatable.value

    val scale: Float
        get() = scaleAnimatable.value

    fun addPosition(timeMillis: Long, position: Offset) {
        velocityTracker.addPosition(timeMillis, position)
    }

    suspend fun drag(delta: Offset) = coroutineScope {
        // Each axis snaps in its own child coroutine, and drag returns once both finish; an offset
        // past its bound is clamped to that bound.
        launch { translateYAnimatable.snapTo(translateYAnimatable.value + delta.y) }
        launch { translateXAnimatable.snapTo(translateXAnimatable.value + delta.x) }
    }

    suspend fun flingWithVelocity() {
        val velocity = velocityTracker.calculateVelocity()
        fling(Offset(velocity.x, velocity.y))
    }

    private suspend fun fling(velocity: Offset) = coroutineScope {
        // Each axis starts at half the measured speed, so 2000 px/s becomes 1000, and the glide
        // stops early if it reaches a bound.
        launch { translateYAnimatable.animateDecay(velocity.y / 2, exponentialDecay()) }
        launch { translateXAnimatable.animateDecay(velocity.x / 2, exponentialDecay()) }
    }

    suspend fun zoomBy(zoomChange: Float) {
        // For example, scale 2 and zoomChange 1.5 give 3, which becomes 2.5 if maxScale is 2.5.
        snapScaleTo(scale * zoomChange)
    }

    fun resetVelocityTracker() {
        velocityTracker.resetTracking()
    }

    private suspend fun snapScaleTo(targetScale: Float) = coroutineScope {
        scaleAnimatable.snapTo(targetValue = targetScale.coerceIn(minScale, maxScale))
    }

    suspend fun updateBounds(boundX: Float, boundY: Float) = coroutineScope {
        this@ZoomableState.boundY = boundY
        // translateXState holds the horizontal bound, not the current offset.
        translateXState.value = boundX
        // A bound of 50 allows offsets from -50 to 50.
        translateYAnimatable.updateBounds(lowerBound = -boundY, upperBound = boundY)
        translateXAnimatable.updateBounds(lowerBound = -boundX, upperBound = boundX)
    }

    override fun toString(): String {
        return "ZoomableState(minScale=$minScale, maxScale=$maxScale, translateY=${translateY}translateX=${translateX}scale=${scale})"
    }

    companion object {
        /**
         * Values are saved by index, so restore must read indices 0 to 4 in the order that save
         * wrote them.
         */
        val Saver = listSaver(
            save = {
                listOf(
                    it.translateX,
                    it.translateY,
                    it.scale,
                    it.minScale,
                    it.maxScale,
                )
            },
            restore = {
                ZoomableState(
                    minScale = it[3],
                    maxScale = it[4],
                    initialTranslateX = it[0],
                    initialTranslateY = it[1],
                    initialScale = it[2],
                )
            },
        )
    }
}
