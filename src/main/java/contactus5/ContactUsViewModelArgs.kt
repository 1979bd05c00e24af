/*
 * Data holder for an optional, nullable set of pre-filled contact fields.
 */
package contactus5

data class ContactUsViewModelArgs(
    val preFilledFields: ContactUsPreFilledFields?
)
