package text.style

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import j2.h_2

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
        h_2.a(textPaint, alpha)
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
