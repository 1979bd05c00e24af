package verifyemail

/**
 * What the verify-email screen hands back to the screen that opened it.
 */
enum class VerifyUserEmailResult {
    Verified,
    Dismissed,
}
