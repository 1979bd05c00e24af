package completeprofile

import kv.e_2

/**
 * Back callback. ProfileFieldsContent builds it only for an unlocked profile.
 */
class DismissAction(
    private val navigator: e_2
) : Function0<Unit> {
    override fun invoke() {
        navigator.d()
    }
}
