package app.media

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalContext

import com.selmeto.commonui.core.utils.Permission
import com.selmeto.commonui.core.utils.PermissionHelper
import com.selmeto.commonui.core.utils.rememberAppPermissionState

import io.sentry.instrumentation.file.SentryFileOutputStream

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import timber.log.Timber

import ui.ext.getDisplayName
import ui.ext.getFileSize

/**
 * Open camera and get back saved image by fileManager.
 * Also provides permission check.
 *
 * [onPermissionDenied] called when [Permission.Camera] was denied.
 * [onPictureExceededLimits] called when picture size exceeded limit of 8000000 bytes.
 * [onPictureSelected] receives the saved picture file.
 * [onLaunch] called after the permission request while [launch] is true.
 */
@Composable
fun LaunchCamera(
    launch: Boolean,
    fileManager: ImageFileSaver,
    onPermissionDenied: () -> Unit,
    onPictureSelected: (File) -> Unit,
    onPictureExceededLimits: () -> Unit,
    onLaunch: () -> Unit,
) {
    val context: Context = LocalContext.current

    // The result is a small in-memory preview, not a full-size photo, and is null when the user
    // cancels.
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.TakePicturePreview()) { bitmap: Bitmap? ->
        bitmap?.run {
            // byteCount is the decoded size in memory, not the JPEG size. For example, 2000×1000
            // ARGB_8888 is exactly 8,000,000 bytes and is still accepted.
            if (byteCount > 8_000_000) {
                return@rememberLauncherForActivityResult onPictureExceededLimits()
            }
        }
        bitmap?.let { bitmap ->
            onPictureSelected(fileManager.saveBitmapToFile(context, bitmap))
        }
    }
    val permissionState = rememberAppPermissionState(
        permission = Permission.Camera,
        onPermissionGranted = { launcher.launch(null) },
        onPermissionNotGranted = { onPermissionDenied() }
    )

    val permissionHelper = PermissionHelper(permissionState)

    // SideEffect runs after every recomposition, so the request repeats while launch stays true;
    // onLaunch lets the caller clear it.
    SideEffect {
        if (launch) {
            permissionHelper.requestPermission()
            onLaunch()
        }
    }
}

/**
 * Open gallery and get back saved image from fileManager.
 * Also provides permission check.
 *
 * [onPermissionDenied] called when [Permission.ReadImages] was denied.
 * [onPictureExceededLimits] called when gallery image size exceeded limit of 8000000 bytes.
 * [onPictureSelected] receives the saved picture file and its display name.
 * [onLaunch] called after the permission request while [launch] is true.
 */
@Composable
fun LaunchGallery(
    launch: Boolean,
    fileManager: ImageFileSaver,
    onPermissionDenied: () -> Unit,
    onPictureSelected: (File, name: String) -> Unit,
    onPictureExceededLimits: () -> Unit,
    onLaunch: () -> Unit,
) {
    val context: Context = LocalContext.current

    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.also {
            // When the provider reports no size, the check is skipped and the image is decoded
            // anyway.
            context.contentResolver?.getFileSize(it)?.let { fileSize ->
                if (fileSize > 8_000_000L) {
                    return@rememberLauncherForActivityResult onPictureExceededLimits()
                }
            }

            // A missing display name is passed on as an empty string.
            val name: String? = context.contentResolver?.getDisplayName(it)

            // ImageDecoder exists from API 28 (P); older versions use the MediaStore getBitmap
            // call.
            val bitmap = try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    MediaStore.Images.Media.getBitmap(context.contentResolver, it)
                } else {
                    ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver, it))
                }
            } catch (e: Exception) {
                Timber.d("Gallery image decode: $e")
                null
            }

            // The picked image is re-encoded as JPEG at quality 70, so the saved file is not a
            // byte copy of the original.
            bitmap?.let { file -> onPictureSelected(fileManager.saveBitmapToFile(context, file), name.orEmpty()) }
        }
    }

    val permissionState = rememberAppPermissionState(
        permission = Permission.ReadImages,
        onPermissionGranted = { launcher.launch("image/*") },
        onPermissionNotGranted = { onPermissionDenied() }
    )

    val permissionHelper = PermissionHelper(permissionState)

    SideEffect {
        if (launch) {
            permissionHelper.requestPermission()
            onLaunch()
        }
    }
}

/**
 * Open a PDF picker and copy the chosen document into the cache directory.
 *
 * [onFileExceededLimits] called when the document size exceeded limit of 8000000 bytes.
 * [onFileSelected] receives the copied file.
 */
@Composable
fun LaunchPDFBrowser(
    launch: Boolean,
    onPermissionDenied: () -> Unit,
    onFileSelected: (File) -> Unit,
    onFileExceededLimits: () -> Unit,
    onLaunch: () -> Unit,
) {
    val context: Context = LocalContext.current

    // Yields null on oversize, missing display name, a path outside the cache, or any exception.
    fun Uri.openFile(): File? {
        var inputStream: InputStream? = null
        return try {
            context.contentResolver?.getFileSize(this)?.let { fileSize ->
                if (fileSize > 8_000_000L) {
                    onFileExceededLimits()
                    // This non-local return leaves openFile, not just the let block.
                    return null
                }
            }
            inputStream = context.contentResolver.openInputStream(this)
            // The provider's display name becomes the file name, so a cached file with the same
            // name is overwritten.
            val file = context.contentResolver?.getDisplayName(this)?.let { name ->
                val tempFile = File(context.cacheDir, name)
                val cachePath = context.cacheDir.canonicalPath + File.separator
                // A name containing path segments can resolve outside cacheDir. The trailing
                // separator stops a sibling such as "cache2" from passing the prefix check.
                if (!tempFile.canonicalPath.startsWith(cachePath)) {
                    inputStream?.close()
                    return null
                }

                SentryFileOutputStream.Factory.create(FileOutputStream(tempFile), tempFile).use { output ->
                    inputStream?.copyTo(output)
                }

                // the copy only counts when there was an input stream to read from
                inputStream?.let { input ->
                    input.close()
                    tempFile
                }
            } ?: run { inputStream?.run { close() }; null }
            file
        } catch (e: Exception) {
            // Failures are logged and onFileSelected is not called.
            Timber.d("Upload File openFile: $e")
            runCatching { inputStream?.close() }
            return null
        }
    }

    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data
        uri?.let { uri ->
            val file = uri.openFile()

            file?.also { file ->
                onFileSelected(file)
            }
        }
    }

    val launchIntent = {
        Intent()
            .setType("application/pdf")
            .setAction(Intent.ACTION_OPEN_DOCUMENT)
            .let(launcher::launch)
    }

    // The PDF picker is gated on the same ReadImages permission as the gallery.
    val permissionState = rememberAppPermissionState(
        permission = Permission.ReadImages,
        onPermissionGranted = launchIntent,
        onPermissionNotGranted = { onPermissionDenied() }
    )

    val permissionHelper = PermissionHelper(permissionState)

    SideEffect {
        if (launch) {
            permissionHelper.requestPermission()
            onLaunch()
        }
    }
}
