/*
 * States of fetching the city list: idle, loading, loaded, or failed with the resource error.
 */
package state

import app.city2.City
import app.pagination.Resource

sealed class GetCitiesState {
    object CitiesIdle : GetCitiesState()
    /**
     * Loading still carries a city list, which may be null.
     */
    data class CitiesLoading(val cities : List<City>?) : GetCitiesState()
    data class Success(val cities : List<City>?) : GetCitiesState()
    data class Error(val error: Resource.Error<List<City>>) : GetCitiesState()
}
