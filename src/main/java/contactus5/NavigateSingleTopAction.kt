package contactus5

import o3.b0_2

/**
 * Stateless object, so one shared instance serves every caller.
 */
private object NavigateSingleTopAction : (b0_2) -> Unit {
    override fun invoke(destination: b0_2) {
        destination.f(true)
    }
}
