package app.stc.verification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the STC phone number verification screens hand back to the screen that opened them: the
 * entered code with its phone number, or a cancel.
 */
sealed class VerificationNavResult : Parcelable {
    @Parcelize
    data class Verified(val code: String, val phone: String) : VerificationNavResult()

    @Parcelize
    object Cancelled : VerificationNavResult()
}
