/*
 * Profile states that User.verificationStatus derives from names, email, gender, birth date and
 * isVerified.
 */
package app.user.model

enum class VerificationStatus {
    Completed,
    NonCompleted,
    Verified,
    NonVerified
}
