/*
 * Reads flip and rotation values for an image and redraws a bitmap so that they are fixed into its
 * pixels. readExifData produces the ExifData that applyExifOrientation consumes.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import w00.e_2

internal object ExifTransformer {
    private val defaultPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    fun readExifData(
        mimeType: String?,
        source: e_2,
        policy: ExifPolicy,
    ): ExifData {
        if (shouldApplyExif(
                policy,
                mimeType,
            )
        ) {
            val exifInterface = androidx.exifinterface.media.a(ExifInputStream(source.peek().r1()))
            return ExifData(
                flipped = exifInterface.s(),
                rotation = exifInterface.l(),
            )
        }
        // This is returned without reading source when shouldApplyExif says no.
        return ExifData.DEFAULT
    }

    fun applyExifOrientation(
        inBitmap: Bitmap,
        exifData: ExifData,
    ): Bitmap {
        val inBitmapFlipped = exifData.flipped
        // An unflipped, unrotated input is returned as is and is not recycled, so the caller still
        // owns it.
        if (!inBitmapFlipped && !isRotated(exifData)) {
            return inBitmap
        }

        val matrix = Matrix()
        val px = inBitmap.width / 2f
        val py = inBitmap.height / 2f
        if (inBitmapFlipped) {
            matrix.postScale(-1f, 1f, px, py)
        }
        if (isRotated(exifData)) {
            matrix.postRotate(exifData.rotation.toFloat(), px, py)
        }

        // Apply the matrix to the bounds of the bitmap to see if the rotation caused it to start from a
        // non-zero position.
        val rect = RectF(
            0f,
            0f,
            inBitmap.width.toFloat(),
            inBitmap.height.toFloat(),
        )
        matrix.mapRect(rect)

        // If the rectangle moved from our starting position, we need to adjust it when applying the
        // matrix.
        val rectLeft = rect.left
        val rectTop = rect.top
        // For example, a 400x300 bitmap rotated 90 about (200,150) maps to left 50 and top -50,
        // and translating by (-50, 50) moves it back to the origin. A pure flip or a 180 rotation
        // maps the rect onto itself and skips this.
        if (rectLeft != 0f || rectTop != 0f) {
            matrix.postTranslate(-rectLeft, -rectTop)
        }

        // Only 90 and 270 swap width and height, so the 400x300 example gives a 300x400 output.
        val outBitmap = if (isSwapped(exifData)) {
            Bitmap.createBitmap(inBitmap.height, inBitmap.width, b5.a.c(inBitmap))
        } else {
            Bitmap.createBitmap(inBitmap.width, inBitmap.height, b5.a.c(inBitmap))
        }

        Canvas(outBitmap).drawBitmap(inBitmap, matrix, defaultPaint)

        // Once redrawn, the input is recycled, and the caller must not use it again.
        inBitmap.recycle()
        return outBitmap
    }
}
