/*
 * Stores the guest phone number as the code followed by the phone, so "+44" and "7000" give
 * "+447000".
 */
package checkout

class PhoneCodeConfirmHandler(
    private val viewModel: CheckoutViewModel
) {
    fun submitPhoneCode(code: String, phone: String, fullNumber: String) {
        viewModel.setGuestPhoneNumber(code + phone)
    }
}
