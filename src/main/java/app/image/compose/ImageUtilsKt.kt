/*
 * Bridges Compose layout and Coil image loading. Sizes are clamped to constraints and rounded to
 * whole pixels, and any model is wrapped into an ImageRequest. The painter's state stream can be
 * rewritten to show caller-supplied placeholder, error or runtime painters, and a single state
 * callback can be split into per-state callbacks.
 */
package app.image.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import coil.request.NullRequestDataException
import coil.size.Scale
import kotlin.math.roundToInt

private val ZeroSize: Constraints = Constraints.fixed(0, 0)

/**
 * Clamps into the range from minHeight to maxHeight, so with min 0 and max 100, 150f becomes 100f
 * and -5f becomes 0f.
 */
public fun Constraints.constrainHeight(height: Float): Float = height.coerceIn(
    minimumValue = minHeight.toFloat(),
    maximumValue = maxHeight.toFloat())

public fun Constraints.constrainWidth(width: Float): Float = width.coerceIn(
    minimumValue = minWidth.toFloat(),
    maximumValue = maxWidth.toFloat())

public val zeroSize: Constraints
    get() = ZeroSize

/**
 * An ImageRequest passes through unchanged, while any other model, null included, becomes the data
 * of a new request built with the current composition's context.
 */
@Composable
public fun requestOf(model: Any?): ImageRequest =
    (model as? ImageRequest) ?: ImageRequest.Builder(LocalContext.current).data(data =
        model).build()

/**
 * Each side rounds to the nearest integer, so 10.5 by 3.4 becomes 11 by 3, and a NaN side, as in
 * an unspecified size, makes roundToInt throw.
 */
public fun Size.toIntSize(): IntSize = IntSize(width = width.roundToInt(),
    height = height.roundToInt())

/**
 * Fit and Inside map to FIT, and every other scale, such as Crop or FillBounds, maps to FILL.
 */
public fun ContentScale.toScaleType(): Scale = when (this) {
    ContentScale.Fit -> Scale.FIT
    ContentScale.Inside -> Scale.FIT
    else -> Scale.FILL
}

public fun createTransformation(
    placeholder: Painter?,
    error: Painter?,
    runtime: Painter?,
): (AsyncImagePainter.State) -> AsyncImagePainter.State = when {
    // When no painter override is given, Coil's default transform is returned instead of a lambda
    // that would change nothing.
    placeholder != null || error != null || runtime != null -> {
        { state: AsyncImagePainter.State ->
            when (state) {
                is AsyncImagePainter.State.Loading -> when {
                    // A loading state keeps its own painter unless a placeholder was supplied.
                    placeholder == null -> state
                    else -> state.copy(painter = placeholder)
                }
                // A request without data gets the runtime painter, any other failure the error painter.
                is AsyncImagePainter.State.Error -> when (state.result.throwable) {
                    is NullRequestDataException -> when {
                        runtime != null -> state.copy(painter = runtime)
                        else -> state
                    }
                    else -> when {
                        error != null -> state.copy(painter = error)
                        else -> state
                    }
                }
                else -> state
            }
        }
    }
    else -> AsyncImagePainter.DefaultTransform
}

/**
 * Returns null when no callback is given, so a caller can skip listening entirely. Otherwise each
 * state goes only to its matching callback, and states without one, such as Empty, are ignored.
 */
public fun combineStateListeners(
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)?,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)?,
    onError: ((AsyncImagePainter.State.Error) -> Unit)?,
): ((AsyncImagePainter.State) -> Unit)? = when {
    onLoading == null && onSuccess == null && onError == null -> null
    else -> {
        { state: AsyncImagePainter.State ->
            when (state) {
                is AsyncImagePainter.State.Loading -> onLoading?.invoke(state)
                is AsyncImagePainter.State.Success -> onSuccess?.invoke(state)
                is AsyncImagePainter.State.Error -> onError?.invoke(state)
                else -> Unit
            }
        }
    }
}
