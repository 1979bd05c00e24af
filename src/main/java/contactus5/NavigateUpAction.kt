package contactus5

import o3.b0_2

/**
 * Holds no state, so one shared instance can be reused everywhere.
 */
private object NavigateUpAction : (b0_2) -> Unit {
    override fun invoke(upDestination: b0_2) {
        upDestination.f(true)
    }
}
