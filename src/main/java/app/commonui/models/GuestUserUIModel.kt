/*
 * Serializable holder for a guest's name, email, phone number and session id.
 */
package app.commonui.models

import kotlinx.serialization.Serializable

@Serializable
data class  GuestUserUIModel (
    val firstName: String,
    val lastName: String,
    val email: String,
    val phoneNumber: String,
    val userSessionId: String
    )  {
}
