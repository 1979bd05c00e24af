package contactus5

/**
 * Returns the single ContactUsViewModel it was built with, on every call.
 */
private class ContactUsViewModelGetter(
    private val viewModel: ContactUsViewModel
) : () -> ContactUsViewModel {
    override fun invoke(): ContactUsViewModel = viewModel
}
