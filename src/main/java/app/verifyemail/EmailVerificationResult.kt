/*
 * Defines the two outcomes this flow reports back to the caller.
 */
package app.verifyemail

enum class EmailVerificationResult{
    EmailVerifiedSuccessfully,
    EmailNotVerified
}
