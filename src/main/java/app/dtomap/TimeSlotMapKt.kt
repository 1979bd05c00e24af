/*
 * Converts a DayPeriod into the TimeDurationEntity of the same name, for example Evening to
 * Evening. The when has no else branch, so a new period must be added here before the code
 * compiles.
 */
package app.dtomap

import app.film.DayPeriod
import film.entities.TimeDurationEntity

fun DayPeriod.toTimeSlotDto(): TimeDurationEntity =
    when (this) {
        DayPeriod.AllDay -> TimeDurationEntity.AllDay
        DayPeriod.Morning -> TimeDurationEntity.Morning
        DayPeriod.Afternoon -> TimeDurationEntity.Afternoon
        DayPeriod.Evening -> TimeDurationEntity.Evening
        DayPeriod.AfterMidNight -> TimeDurationEntity.AfterMidNight
    }
