/*
 * Lists the seat styles, with no data or string mapping per constant.
 */
package app.booking3

enum class SeatStyle {
    Standard,
    Premium,
    Boutique,
    Empty,
    WheelChair,
    WheelChairCompanion,
    Suites,
    Saver,
    Recliner,
    Default
}
