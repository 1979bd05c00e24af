package user.usecases

import app.city2.City

/**
 * The city to save as the user's preferred city.
 */
data class SetPreferredCityParams(val city: City)
