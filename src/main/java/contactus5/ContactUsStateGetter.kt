package contactus5

import androidx.compose.runtime.State

private class ContactUsStateGetter(
    private val state: State<ContactUsEvent2?>,
) : () -> ContactUsEvent2? {
    /**
     * May return null; reads the current state value on every call.
     */
    override fun invoke(): ContactUsEvent2? = state.value
}
