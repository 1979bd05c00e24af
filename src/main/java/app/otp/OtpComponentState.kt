/*
 * Models an OTP input's state (idle, success, or error holding a Resource.Error) and maps it to a
 * stroke color.
 */
package app.otp

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.pagination.Resource

sealed class OtpComponentState {
    object Idle: OtpComponentState()
    object Success: OtpComponentState()
    fun isError() = this is Error<*>
    fun isSuccess() = this is Success
    class Error<T>(private val error: Resource.Error<T>): OtpComponentState()


    /**
     * Any Error draws in the theme error color, whatever its type argument; Idle and Success share
     * primary.
     */
    @Composable
    fun getStrokeColor(): Color {
        return when (this) {
            is Error<*> -> MaterialTheme.colorScheme.error
            else -> MaterialTheme.colorScheme.primary
        }
    }


}
