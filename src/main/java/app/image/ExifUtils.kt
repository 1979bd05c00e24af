/*
 * Decides whether EXIF is read for a policy and MIME type, and classifies rotations taken from
 * ExifData.
 */
package app.image

private val supportedMimeTypes = setOf(
    "image/jpeg",
    "image/webp",
    "image/heic",
    "image/heif"
)

internal fun shouldApplyExif(policy: ExifPolicy, mimeType: String?): Boolean {
    return when (policy) {
        // The match is exact and case-sensitive, and a null type gives false.
        ExifPolicy.RESPECT_PERFORMANCE -> mimeType != null && supportedMimeTypes.contains(mimeType)
        ExifPolicy.IGNORE -> false
        ExifPolicy.RESPECT_ALL -> true
    }
}

internal fun isSwapped(exifData: ExifData): Boolean {
    return exifData.rotation == 90 || exifData.rotation == 270
}

internal fun isRotated(exifData: ExifData) = exifData.rotation > 0
