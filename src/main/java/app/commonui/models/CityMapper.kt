/*
 * Converts cities both ways between CityUIModel and City, passing id, name and cinema count across
 * unchanged.
 */
package app.commonui.models

import app.city2.City

fun CityUIModel.toCity(): City {
    return City(
        id = id, name = name, cinemaCount = cinemaCount
    )
}

fun City.toCityUIModel(): CityUIModel {
    return CityUIModel(
        id = id, name = name, cinemaCount = cinemaCount
    )

}
