/*
 * Models the QR image lifecycle as idle, loading, a loaded ImageBitmap, or a failure that wraps a
 * Resource.Error.
 */
package qrcode

import androidx.compose.ui.graphics.ImageBitmap
import app.pagination.Resource

sealed class QrCodeImageState {
    object Idle : QrCodeImageState()
    object Loading : QrCodeImageState()
    data class Success(val data: ImageBitmap) : QrCodeImageState()
    data class Error<T>(val error: Resource.Error<T>) : QrCodeImageState()
}
