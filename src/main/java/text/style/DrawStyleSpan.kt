/*
 * Applies a Compose draw style to Android text paint as a character span. For Fill,
 * updateDrawState sets fill mode. For Stroke, it sets stroke mode with width, miter, join, cap and
 * path effect, using two helpers that map Compose cap and join values to their Android
 * equivalents.
 */
package text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * DrawStyle span to extract DrawStyle values from Jetpack Compose to be used as a CharacterStyle
 */
internal class DrawStyleSpan(private val drawStyle: DrawStyle) : CharacterStyle(), UpdateAppearance {

    /**
     * Any cap value outside the three known ones falls back to butt.
     */
    private fun toStrokeCap(style: StrokeCap): Paint.Cap = when (style) {
        StrokeCap.Butt -> Paint.Cap.BUTT
        StrokeCap.Round -> Paint.Cap.ROUND
        StrokeCap.Square -> Paint.Cap.SQUARE
        else -> Paint.Cap.BUTT
    }

    private fun toStrokeJoin(style: StrokeJoin): Paint.Join = when (style) {
        StrokeJoin.Miter -> Paint.Join.MITER
        StrokeJoin.Round -> Paint.Join.ROUND
        StrokeJoin.Bevel -> Paint.Join.BEVEL
        else -> Paint.Join.MITER
    }

    /**
     * A null paint is ignored, and draw styles other than Fill and Stroke leave the paint
     * unchanged.
     */
    override fun updateDrawState(paint: TextPaint?) {
        if (paint == null) return
        when (drawStyle) {
            Fill -> paint.style = Paint.Style.FILL
            is Stroke -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = drawStyle.width
                paint.strokeMiter = drawStyle.miter
                paint.strokeJoin = toStrokeJoin(drawStyle.join)
                paint.strokeCap = toStrokeCap(drawStyle.cap)
                // A null path effect clears any effect already set on the paint.
                paint.pathEffect = drawStyle.pathEffect?.let { it.asAndroidPathEffect() }
            }
        }
    }
}
