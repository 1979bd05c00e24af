/*
 * Converts between byte arrays and URL-safe Base64 strings and percent-encodes URI components. It
 * uses java.util.Base64 on API 26 and later, and android.util.Base64 with URL_SAFE and NO_WRAP on
 * older devices.
 */
package util.base64

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Base64

@SuppressLint("ObsoleteSdkInt")
private val useUriEncode: Boolean = false

@SuppressLint("NewApi")
fun String.decodeUrlBase64(): ByteArray {
    return if (supportsUrlBase64) {
        Base64.getUrlDecoder().decode(this.toByteArray())
    } else {
        android.util.Base64.decode(this.toByteArray(), android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP)
    }
}

/**
 * With useUriEncode false, Uri.encode is used, which writes a space as %20 rather than +.
 */
fun encodeUriComponent(arg: String): String =
    if (!useUriEncode) Uri.encode(arg) else URLEncoder.encode(arg, StandardCharsets.UTF_8.toString())


@SuppressLint("NewApi")
fun ByteArray.encodeUrlBase64(): String {
    return if (supportsUrlBase64) {
        Base64.getUrlEncoder().encodeToString(this)
    } else {
        android.util.Base64.encodeToString(this, android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP)
    }
}

/**
 * API 26 (O) is the first Android level that ships java.util.Base64.
 */
private val supportsUrlBase64 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
