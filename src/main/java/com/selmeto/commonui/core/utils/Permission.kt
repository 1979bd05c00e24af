/*
 * Maps app-level permission kinds to Android manifest permission strings, choosing by API level
 * where that matters.
 */
package com.selmeto.commonui.core.utils

enum class Permission {
    Camera, ReadImages, ReadPDFFile, WriteImages;

    fun getManifestPermission() =
        when (this) {
            Camera -> android.Manifest.permission.CAMERA
            // On API 33 (Tiramisu) and above, reading images needs READ_MEDIA_IMAGES; older
            // versions use READ_EXTERNAL_STORAGE.
            ReadImages -> if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                android.Manifest.permission.READ_MEDIA_IMAGES
            } else {
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            }
            WriteImages -> android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ReadPDFFile -> android.Manifest.permission.READ_EXTERNAL_STORAGE
        }
}
