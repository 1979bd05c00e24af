/*
 * Decodes an image stream into a Bitmap and writes it as a file named by timestamp, either to the
 * shared Pictures collection or to a private "Images" directory of the app, then returns a Uri for
 * it. Both public entry points decode through decodeStream and pass the Bitmap to saveBitmap,
 * which branches on the internal flag and, for shared storage, on the SDK level. From Q upward it
 * inserts a MediaStore row; below Q it writes a File in the public Pictures directory. Uris for
 * File targets come from FileProvider on N and later, with the authority set to the package name
 * plus ".provider".
 */
package com.selmeto.commonui.core.utils

import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object ImageSaver {

    /**
     * Supplies the file name extension and, on the MediaStore path, the MIME subtype for non-JPG
     * values.
     */
    enum class ImageType {
        JPG, BMP;

        fun getExtension() = when (this) {
            JPG -> "jpg"
            BMP -> "bmp"
        }
    }

    /**
     * Save the {@code inputStream} to the Pictures directory or to the app's internal Images directory
     * @param inputStream   The stream of the bitmap that needs to be saved
     * @param context       The context of the app
     * @param imageType     The image type of input bitmap [ImageType]
     * @param saveToInternalStorage    Indicates if the data should be saved in the internal storage
     */
    fun saveImage(
        inputStream: InputStream,
        context: Context,
        imageType: ImageType = ImageType.JPG,
        saveToInternalStorage: Boolean = false
    ): Boolean {
        // Any exception from decoding or saving is printed and the call returns false. A stream
        // that decodes to a null bitmap also falls through to the false return.
        try {
            val bitmap = decodeStream(inputStream)
            bitmap?.let { bmp ->
                return saveBitmap(bmp, context, imageType, saveToInternalStorage) != null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return false
    }

    /**
     * Same flow as saveImage, but it returns the saved image's Uri. It returns null when decoding
     * yields no bitmap, when saving produces no Uri or when an exception is thrown.
     */
    fun saveImageUri(
        inputStream: InputStream,
        context: Context,
        imageType: ImageType = ImageType.JPG,
        isInternal: Boolean = false
    ): Uri? {
        try {
            val bitmap = decodeStream(inputStream)
            bitmap?.let { bmp ->
                return saveBitmap(bmp, context, imageType, isInternal)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }


    private fun saveBitmap(
        bmp: Bitmap?,
        context: Context,
        imageType: ImageType,
        isInternal: Boolean
    ): Uri? {
        return if (isInternal) {
            saveToInternalStorage(bmp, context, imageType)
        } else {
            val timeStamp = System.currentTimeMillis()
            // The file name is the current epoch milliseconds plus the extension, for example
            // 123456.jpg for a JPG.
            val imgFileName = "$timeStamp.${imageType.getExtension()}"
            var data: OutputStream? = null
            val mImageUri: Uri?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = context.contentResolver
                if (resolver != null) {
                    // From Q on, the image is placed under Pictures through RELATIVE_PATH rather
                    // than through a file path.
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, imgFileName)
                        put(MediaStore.MediaColumns.MIME_TYPE, if (imageType == ImageType.JPG) "image/jpeg" else "image/${imageType.getExtension()}")
                        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    }
                    mImageUri =
                        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

                    // The output stream is opened only when insert returned a Uri. Otherwise data
                    // stays null, nothing is written and null is returned.
                    data = mImageUri?.let { uri -> resolver.openOutputStream(uri) }
                } else {
                    mImageUri = null
                }
            } else {
                // Below Q the file is written directly into the public Pictures directory, and the
                // stream is opened before the Uri is built.
                val imagesDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                )
                val imageFile = File(imagesDir, imgFileName)
                data = FileOutputStream(imageFile)
                mImageUri =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(context, "${context.packageName}.provider", imageFile)
                    } else {
                        Uri.fromFile(imageFile)
                    }
            }
            // use closes the stream after compression. When data is null nothing is compressed,
            // but mImageUri is still returned.
            data?.use {
                bmp?.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            mImageUri
        }
    }

    private fun saveToInternalStorage(
        bmp: Bitmap?,
        context: Context,
        imageType: ImageType
    ): Uri? {
        // A null bitmap leaves cw and directory null, so the function returns null without
        // creating a file.
        val cw = bmp?.let {
            ContextWrapper(context)
        }
        val directory = cw?.getDir("Images", Context.MODE_PRIVATE)

        return directory?.let { dir ->
            val timeStamp = System.currentTimeMillis()
            val imgFileName = "$timeStamp.${imageType.getExtension()}"
            val imageFile = File(dir, imgFileName)
            // The file is created before the width check below, so it exists even when nothing is
            // written to it.
            val fileStream = FileOutputStream(imageFile)
            val mImageUri =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(context, "${context.packageName}.provider", imageFile)
                } else {
                    Uri.fromFile(imageFile)
                }
            fileStream.use { fos ->
                if (bmp?.width ?: 0 > 0) {
                    // The bitmap is scaled to a fixed width of 520 px and keeps its proportions,
                    // with aspectRatio holding the new height. For example, a 1040x780 bitmap
                    // gives 780*520/1040 = 390, so 520x390; integer division truncates the height.
                    val maxWidth = 520
                    val aspectRatio = bmp?.height?.times(maxWidth)?.div(bmp.width ?: 1)
                    val resizedBmp = bmp?.let {
                        Bitmap.createScaledBitmap(
                            it,
                            maxWidth,
                            aspectRatio ?: 0,
                            true
                        )
                    }
                    resizedBmp?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                }
            }
            mImageUri
        }
    }

    /**
     * Wraps the stream in a buffer for BitmapFactory. The result is null when the data cannot be
     * decoded, and an IOException is printed and also yields null.
     */
    private fun decodeStream(inputStream: InputStream): Bitmap? {
        return try {
            val isB = BufferedInputStream(inputStream)
            BitmapFactory.decodeStream(isB)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
