package verifyemail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Serializable and Parcelable so ResultBackNavigator can return it to the caller.
 */
@Serializable
sealed class VerifyUserEmailResult : Parcelable {
    @Parcelize
    object Verified : VerifyUserEmailResult()

    @Parcelize
    object Dismissed : VerifyUserEmailResult()
}
