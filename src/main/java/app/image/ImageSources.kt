/*
 * Factory functions that build the two ImageSource kinds and fill in defaults, so callers pass
 * only what differs.
 */
package app.image

import android.content.Context
import java.io.Closeable
import w00.e_2
import w00.i_2
import w00.q0_2

fun fromBufferedSource(source: e_2, context: Context): ImageSource {
    // This throws IllegalArgumentException if b5.i_2.m(context) is not a directory, because
    // BufferedImageSource checks it on construction.
    return BufferedImageSource(source = source, cacheDirectory = b5.i_2.m(context), metadata = null)
}

fun fromBufferedSourceWithMetadata(source: e_2, context: Context, metadata: ImageSource.Metadata): ImageSource {
    return BufferedImageSource(source = source, cacheDirectory = b5.i_2.m(context), metadata = metadata)
}

fun fromDiskFile(
    file: q0_2,
    fileSystem: i_2 = i_2.b,
    diskCacheKey: String? = null,
    closeable: Closeable? = null,
): ImageSource {
    return DiskImageSource(file, fileSystem, diskCacheKey, closeable, null)
}
