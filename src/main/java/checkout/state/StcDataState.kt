/*
 * Holds a phone number and the state of sending its verification code, which starts as
 * ScreenState.Loading rather than an idle state.
 */
package checkout.state

import com.selmeto.commonui.core.utils.ScreenState

data class StcDataState(
    val stcPhoneNumber: String = "",
    val sendStcVerificationCodeState: ScreenState = ScreenState.Loading
) {
    // Null arguments keep the current values.
    fun copyWithDefaults(
        stcPhoneNumber: String?,
        sendStcVerificationCodeState: ScreenState?
    ): StcDataState {
        // Null arguments fall back per field, so passing null for the number changes only the send
        // state.
        return copy(
            stcPhoneNumber = stcPhoneNumber ?: this.stcPhoneNumber,
            sendStcVerificationCodeState = sendStcVerificationCodeState ?: this.sendStcVerificationCodeState
        )
    }
}
