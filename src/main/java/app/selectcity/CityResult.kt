/*
 * Sealed outcomes for picking a city: wrapped error, empty, loading, or success with nullable id.
 */
package app.selectcity

import app.pagination.Resource

sealed class CityResult {
    data class Error<T>(val error: Resource.Error<T>) : CityResult()
    object EmptyResult : CityResult()
    object LoadingResult : CityResult()
    data class Success(val cityId: Int?) : CityResult()
}
