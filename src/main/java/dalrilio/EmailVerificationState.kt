package dalrilio

/**
 * Whether the rule-of-entry dialog is free (ProfileEventNavigate) or busy starting the order
 * (ProfileEventType); the dialog ignores its buttons while busy.
 */
sealed class EmailVerificationState {
    object ProfileEventNavigate : EmailVerificationState()
    object ProfileEventType : EmailVerificationState()
}
