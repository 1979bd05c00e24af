/*
 * Picks the drawable for one seat from its SeatStyle and its SeatStatus. The outer when chooses a
 * block for Selected, Available or Reserved, and the inner when chooses the style's drawable
 * within that block. Empty uses the same ic_seat_empty image in all three states, so an empty slot
 * never looks selected or reserved. Any style not listed falls through to the default drawable for
 * that status. For example, Recliner with Reserved gives ic_seat_recliner_reserved.
 */
package ui.ext

import app.booking3.SeatStatus
import app.booking3.SeatStyle
import app.resource.R

/**
 * The outer when is the expression body and has no else branch, so it must cover every SeatStatus
 * value. Adding a status means adding a block here with all the style cases.
 */
fun SeatStyle.seatStatusLabelRes(seatSelectionStatus: SeatStatus) =
    when (seatSelectionStatus) {
        SeatStatus.Selected -> when (this) {
            SeatStyle.Standard -> R.drawable.ic_seat_standard_selected
            SeatStyle.Boutique -> R.drawable.ic_seat_boutique_selected
            SeatStyle.Empty -> R.drawable.ic_seat_empty
            SeatStyle.WheelChair -> R.drawable.ic_seat_wheelchair_selected
            SeatStyle.WheelChairCompanion -> R.drawable.ic_seat_wheelchair_companion_selected
            SeatStyle.Suites -> R.drawable.ic_seat_suites_selected
            SeatStyle.Saver -> R.drawable.ic_seat_saver_selected
            SeatStyle.Recliner -> R.drawable.ic_seat_recliner_selected
            else -> R.drawable.ic_seat_default_selected
        }
        SeatStatus.Available -> when (this) {
            SeatStyle.Standard -> R.drawable.ic_seat_standard_available
            SeatStyle.Boutique -> R.drawable.ic_seat_boutique_available
            SeatStyle.Empty -> R.drawable.ic_seat_empty
            SeatStyle.WheelChair -> R.drawable.ic_seat_wheelchair_available
            SeatStyle.WheelChairCompanion -> R.drawable.ic_seat_wheelchair_companion_available
            SeatStyle.Suites -> R.drawable.ic_seat_suites_available
            SeatStyle.Saver -> R.drawable.ic_seat_saver_available
            SeatStyle.Recliner -> R.drawable.ic_seat_recliner_available
            else -> R.drawable.ic_seat_default_available
        }
        SeatStatus.Reserved -> when (this) {
            SeatStyle.Standard -> R.drawable.ic_seat_standard_reserved
            SeatStyle.Boutique -> R.drawable.ic_seat_boutique_reserved
            SeatStyle.Empty -> R.drawable.ic_seat_empty
            SeatStyle.WheelChair -> R.drawable.ic_seat_wheelchair_reserved
            SeatStyle.WheelChairCompanion -> R.drawable.ic_seat_wheelchair_companion_reserved
            SeatStyle.Suites -> R.drawable.ic_seat_suites_reserved
            SeatStyle.Saver -> R.drawable.ic_seat_saver_reserved
            SeatStyle.Recliner -> R.drawable.ic_seat_recliner_reserved
            else -> R.drawable.ic_seat_default_reserved
        }
    }
