/*
 * Renders a drawable resource into a bitmap of its intrinsic size, returning null if the resource
 * is missing or any step throws.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

import androidx.core.content.ContextCompat

/**
 * Convert drawable resource to bitmap
 */
fun drawableToBitmap(context: Context, resId: Int): Bitmap? {
    try {
        val drawable = ContextCompat.getDrawable(context, resId)
        if (drawable != null) {
            // Drawables with no intrinsic size report -1, so createBitmap throws and null is
            // returned.
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // Without these bounds the drawable keeps its empty default bounds.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }
    } catch (e: Exception) {
        // any failure while loading or drawing yields no bitmap
    }

    return null
}
