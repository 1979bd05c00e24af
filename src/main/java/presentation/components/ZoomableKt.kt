/*
 * Shows content that can be zoomed and panned inside a box, with scale and offset held in a
 * ZoomableState, and hands vertical drags the content cannot use to onScroll. A LaunchedEffect
 * turns the measured content size and the current scale into pan bounds on the state. Pinch
 * gestures and single-pointer drags both launch state updates on a remembered coroutine scope. The
 * layout modifier then reads scale and translation into a graphics layer. rememberZoomableState
 * creates the state and keeps it across saved-state restores.
 */
package presentation.components

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.layout.layout
import kotlinx.coroutines.launch

@Composable
fun Zoomable(
    state: ZoomableState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onScroll: (Offset) -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    val scope = rememberCoroutineScope()
    BoxWithConstraints(modifier) {
        var contentWidth by remember { mutableStateOf(0) }
        var contentHeight by remember { mutableStateOf(0) }

        LaunchedEffect(contentHeight, contentWidth, state.scale) {
            // Half the overflow of the scaled content is the bound in each direction. For example,
            // width 1000, scale 2 and maxWidth 1200 give (2000 - 1200) / 2 = 400. Content narrower
            // than the box gets 0.
            val xBound = (contentWidth * state.scale - constraints.maxWidth).coerceAtLeast(0f) / 2f
            val yBound = (contentHeight * state.scale - constraints.maxHeight).coerceAtLeast(0f) / 2f
            state.updateBounds(xBound, yBound)
        }

        // The transform callback is not a suspend function, so the suspending state calls are
        // launched on the scope; when disabled the gesture is ignored.
        val transformableState = rememberTransformableState { zoomChange, panChange, _ ->
            if (enabled) {
                scope.launch {
                    state.zoomBy(zoomChange)
                    state.drag(panChange)
                }
            }
        }

        Box(
            Modifier
                .transformable(state = transformableState)
                .pointerInput(enabled, onScroll) {
                    detectDrag(
                        onDragEnd = {
                            if (enabled) {
                                scope.launch {
                                    state.flingWithVelocity()
                                }
                            }
                        },
                        onDragCancel = {
                            if (enabled) {
                                state.resetVelocityTracker()
                            }
                        },
                        onDrag = { change, dragAmount ->
                            if (enabled) {
                                // Both checks need translateY to equal boundY or its negative
                                // exactly, with the drag pushing further outward.
                                val atPositiveBound = state.translateY == state.boundY && dragAmount.y >= 0f
                                val atNegativeBound = state.translateY == -state.boundY && dragAmount.y <= 0f
                                // Hand the drag to the parent unless the content is panned and not at a vertical edge
                                if (state.translateY != 0f && !atPositiveBound && !atNegativeBound) {
                                    // Consuming here also makes detectDrag's touch-slop loop start
                                    // the drag. Unconsumed moves stay free for the parent to
                                    // claim.
                                    if (change.positionChange() != Offset.Zero) {
                                        change.consume()
                                    }
                                } else {
                                    onScroll(dragAmount)
                                }
                                // The pan is applied even when the drag is also forwarded to
                                // onScroll, and each pointer time and position is recorded on the
                                // state.
                                scope.launch {
                                    state.drag(dragAmount)
                                    state.addPosition(change.uptimeMillis, change.position)
                                }
                            }
                        },
                    )
                }
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    // Writing these size states during layout changes the LaunchedEffect keys, so
                    // the bounds are recomputed after each new size.
                    contentWidth = placeable.width
                    contentHeight = placeable.height
                    layout(
                        constraints.maxWidth,
                        constraints.maxHeight,
                    ) {
                        // Centres the content, for example (1080 - 800) / 2 = 140. The layer block
                        // reads scale and translation, so changing them updates only the layer,
                        // not the measurement.
                        placeable.placeRelativeWithLayer(
                            (constraints.maxWidth - placeable.width) / 2,
                            (constraints.maxHeight - placeable.height) / 2,
                        ) {
                            scaleX = state.scale
                            scaleY = state.scale
                            translationX = state.translateX
                            translationY = state.translateY
                        }
                    }
                },
        ) {
            content()
        }
    }
}

// Drag detection that lets the touch-slop callback decide, by consuming, whether the drag starts
private suspend fun PointerInputScope.detectDrag(
    onDragStart: (Offset) -> Unit = { },
    onDragEnd: () -> Unit = { },
    onDragCancel: () -> Unit = { },
    onDrag: (change: PointerInputChange, dragAmount: Offset) -> Unit,
) {
    awaitEachGesture {
        // requireUnconsumed = false lets the gesture start even when a child has already consumed
        // the down event.
        val down = awaitFirstDown(requireUnconsumed = false)
        var dragChange: PointerInputChange?
        do {
            // This waits again whenever a change comes back unconsumed. A null result ends the
            // gesture without calling any callback.
            dragChange = awaitTouchSlopOrCancellation(down.id, onDrag)
        } while (dragChange != null && !dragChange.isConsumed)
        if (dragChange != null) {
            onDragStart.invoke(dragChange.position)
            // drag returns false when the pointer is cancelled, which leads to onDragCancel, and
            // true when it is lifted normally, which leads to onDragEnd.
            if (!drag(dragChange.id) { onDrag(it, it.positionChange()) }) {
                onDragCancel()
            } else {
                onDragEnd()
            }
        }
    }
}

@Composable
fun rememberZoomableState(minScale: Float = 1f, maxScale: Float = Float.MAX_VALUE): ZoomableState {
    // Without keys, minScale and maxScale only matter when the state is first created, and later
    // argument changes are ignored.
    return rememberSaveable(saver = ZoomableState.Saver) { ZoomableState(minScale, maxScale) }
}
