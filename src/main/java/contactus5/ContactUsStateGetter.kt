/*
 * Reads a Compose State on each call and returns its current, possibly null, submit state.
 */
package contactus5

import androidx.compose.runtime.State

private class ContactUsStateGetter(
    private val state: State<ContactUsSubmitState?>,
) : () -> ContactUsSubmitState? {
    override fun invoke(): ContactUsSubmitState? = state.value
}
