package text.style

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import kotlin.math.roundToInt

/**
 * ShaderBrush span to extract shader brush values from Jetpack Compose to be used as a CharacterStyle
 */
internal class ShaderBrushSpan(
    private val shaderBrush: ShaderBrush,
    private val alpha: Float
) : CharacterStyle(), UpdateAppearance {

    /**
     * Stays Unspecified until setSize is called; until then only alpha is applied to the paint.
     */
    private var lastSize = Size.Unspecified
    private var cachedShader: Pair<Size, Shader>? =
        null

    /**
     * Updates shader size.
     */
    fun setSize(size: Size) {
        lastSize = size
    }

    /**
     * The shader is rebuilt only when the size differs from the cached one, so repeated draws at
     * one size reuse it.
     */
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.setAlpha(alpha)
        if (lastSize == Size.Unspecified) return
        val cacheShader = cachedShader
        val shader =
            if (cacheShader != null && cacheShader.first == lastSize) {
                cacheShader.second
            } else {
                shaderBrush.createShader(lastSize)
            }
        textPaint.shader = shader
        cachedShader = lastSize to shader
    }
}

/**
 * Sets the paint's alpha from a 0..1 float; NaN leaves the paint's alpha unchanged.
 */
private fun TextPaint.setAlpha(alpha: Float) {
    if (!alpha.isNaN()) {
        setAlpha((alpha.coerceIn(0f, 1f) * 255).roundToInt())
    }
}
