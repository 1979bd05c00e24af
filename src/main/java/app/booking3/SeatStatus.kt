/*
 * Three seat states, with no string codes attached, unlike other enums here.
 */
package app.booking3

enum class SeatStatus {
    Selected,
    Available,
    Reserved
}
