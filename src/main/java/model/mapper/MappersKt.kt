/*
 * Converts between City models and CityEntity rows; toCityEntity sets databaseId to zero and
 * toCity drops it.
 */
package model.mapper

import city.CityEntity
import app.city2.City

fun City.toCityEntity() = CityEntity(
    databaseId = 0,
    id = id,
    name = name,
    cinemaCount = cinemaCount
)

fun CityEntity.toCity() = City(
    id = id,
    name = name,
    cinemaCount = cinemaCount
)
