/*
 * Holds a guest checkout's contact fields, a stored all-fields-filled flag, the guest-checkout
 * choice and the guest order payment status as one immutable value whose defaults describe an
 * empty form.
 */
package checkout.state

/**
 * isAllGuestUserFieldsFilled is stored as given and is not derived from the four text fields here,
 * so callers must keep it in step with them.
 */
data class GuestUserDataState(
    val firstName: String = "",
    val lastName: String = "",
    val phoneNumber: String = "",
    val email: String = "",
    val isAllGuestUserFieldsFilled: Boolean = false,
    val checkoutAsGuest: Boolean = false,
    val payGuestUserOrderState: PayGuestUserOrderState = PayGuestUserOrderState.Idle
) {
    // Null arguments keep the current values.
    fun copyWithDefaults(
        firstName: String?,
        lastName: String?,
        phoneNumber: String?,
        email: String?,
        isAllGuestUserFieldsFilled: Boolean?,
        checkoutAsGuest: Boolean?,
        payGuestUserOrderState: PayGuestUserOrderState?
    ): GuestUserDataState {
        // Each field falls back to its current value when the argument is null, so no field can be
        // cleared through this method; passing only email keeps names, flags and payment state
        // unchanged.
        return copy(
            firstName = firstName ?: this.firstName,
            lastName = lastName ?: this.lastName,
            phoneNumber = phoneNumber ?: this.phoneNumber,
            email = email ?: this.email,
            isAllGuestUserFieldsFilled = isAllGuestUserFieldsFilled ?: this.isAllGuestUserFieldsFilled,
            checkoutAsGuest = checkoutAsGuest ?: this.checkoutAsGuest,
            payGuestUserOrderState = payGuestUserOrderState ?: this.payGuestUserOrderState
        )
    }
}
