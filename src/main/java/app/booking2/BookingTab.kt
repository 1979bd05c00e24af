/*
 * Defines the two booking tabs a booking screen can open on.
 */
package app.booking2

enum class BookingTab { UpComing, History }
