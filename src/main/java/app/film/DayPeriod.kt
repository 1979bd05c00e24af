/*
 * Defines five day periods, AllDay first and AfterMidNight last in declaration order.
 */
package app.film

enum class DayPeriod { AllDay, Morning, Afternoon, Evening, AfterMidNight}
