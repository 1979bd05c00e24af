package changeemail

/**
 * The account's phone number, handed to the change-email graph as a navigation dependency.
 */
data class PhoneNumber(val number: String)
