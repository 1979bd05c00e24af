/*
 * Writes a bitmap as a new JPEG in the app's external pictures directory and returns the file.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment

import io.sentry.instrumentation.file.SentryFileOutputStream

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImageFileSaver {

    /**
     * save media to file
     */
    fun saveBitmapToFile(context: Context, image: Bitmap): File {
        val stamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // The generated unique suffix keeps saves in the same second apart; a null directory falls
        // back to the system temp directory.
        val file = File.createTempFile("JPEG_${stamp}_", ".jpg", storageDir)

        val bytes = ByteArrayOutputStream()
        // Quality 70 of 100 trades some detail for a smaller file.
        image.compress(Bitmap.CompressFormat.JPEG, 70, bytes)

        SentryFileOutputStream.Factory.create(FileOutputStream(file), file).use { output ->
            output.write(bytes.toByteArray())
            output.flush()
        }

        return file
    }
}
