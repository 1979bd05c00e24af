// Stand-in for the reCAPTCHA provider (Google's reCAPTCHA / SafetyNet verifyWithRecaptcha is not served here):
// it runs no challenge and hands back a fixed stand-in token at once.
package location

import android.content.Context

class ReCaptchaService : LocationRequester {
    override fun requestLocation(context: Context, onSuccess: (String?) -> Unit, onFailure: () -> Unit) {
        onSuccess(STAND_IN_TOKEN)
    }

    companion object {
        const val STAND_IN_TOKEN = "recaptcha-stand-in-token"
    }
}
