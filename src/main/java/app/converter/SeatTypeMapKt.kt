/*
 * Translates seat styles in both directions between SeatStyle and SeatStyleEntity, with one branch
 * per value that pairs constants of the same name. Because every pairing is name for name, a round
 * trip such as toSeatType(toSeatCategory(SeatStyle.Saver)) returns SeatStyle.Saver. Neither when
 * has an else branch, so a style added to either type needs a branch in both functions before the
 * code compiles.
 */
package app.converter

import app.booking3.SeatStyle
import booking.entities.SeatStyleEntity

/**
 * Unlike the other mappers in this package, this is a plain function that takes the style as an
 * argument rather than an extension.
 */
fun toSeatCategory(seatStyle: SeatStyle): SeatStyleEntity =
    when (seatStyle) {
        SeatStyle.Standard -> SeatStyleEntity.Standard
        SeatStyle.Premium -> SeatStyleEntity.Premium
        SeatStyle.Boutique -> SeatStyleEntity.Boutique
        SeatStyle.Empty -> SeatStyleEntity.Empty
        SeatStyle.Suites -> SeatStyleEntity.Suites
        SeatStyle.WheelChair -> SeatStyleEntity.WheelChair
        SeatStyle.WheelChairCompanion -> SeatStyleEntity.WheelChairCompanion
        SeatStyle.Saver -> SeatStyleEntity.Saver
        SeatStyle.Recliner -> SeatStyleEntity.Recliner
        SeatStyle.Default -> SeatStyleEntity.Default
    }

/**
 * Inverse of toSeatCategory: for example, SeatStyleEntity.Recliner gives SeatStyle.Recliner.
 */
fun toSeatType(seatStyleEntity: SeatStyleEntity): SeatStyle =
    when (seatStyleEntity) {
        SeatStyleEntity.Standard -> SeatStyle.Standard
        SeatStyleEntity.Premium -> SeatStyle.Premium
        SeatStyleEntity.Boutique -> SeatStyle.Boutique
        SeatStyleEntity.Empty -> SeatStyle.Empty
        SeatStyleEntity.Suites -> SeatStyle.Suites
        SeatStyleEntity.WheelChair -> SeatStyle.WheelChair
        SeatStyleEntity.WheelChairCompanion -> SeatStyle.WheelChairCompanion
        SeatStyleEntity.Saver -> SeatStyle.Saver
        SeatStyleEntity.Recliner -> SeatStyle.Recliner
        SeatStyleEntity.Default -> SeatStyle.Default
    }
