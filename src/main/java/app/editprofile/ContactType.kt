/*
 * Distinguishes whether a contact value is an email or a phone number.
 */
package app.editprofile

enum class ContactType { EMAIL, PHONE_NUMBER }
