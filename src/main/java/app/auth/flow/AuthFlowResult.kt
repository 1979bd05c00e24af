package app.auth.flow

import android.os.Parcelable
import models2.UserUIModel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/*
AuthFlowResult = "Here's what happened in the login flow"

Back = User cancelled or went back
Success = Login completed successfully
ShouldCompleteProfile - After login, user needs to fill missing info
User? = Maybe the user data that was created during login; it may be null when no user data is available yet.
 */
@Serializable
sealed class AuthFlowResult : Parcelable {
    /**
     * Back and Success are singletons, so when branches match them without is.
     */
    @Parcelize
    object Back : AuthFlowResult()
    /**
     * user defaults to null, so receivers must handle a profile step with no user.
     */
    @Parcelize
    data class ShouldCompleteProfile(val user: UserUIModel? = null) : AuthFlowResult()
    @Parcelize
    object Success : AuthFlowResult()
    /** The user skipped signing in. */
    @Parcelize
    object Dismissed : AuthFlowResult()
}
