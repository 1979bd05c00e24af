package state

import app.city2.City
import app.pagination.Resource

sealed class CitiesState {
    object CitiesIdle : CitiesState()
    /**
     * Loading holds a nullable city list, so cities can be kept while loading.
     */
    data class Loading(val cities : List<City>?) : CitiesState()
    data class Success(val cities : List<City>?) : CitiesState()
    data class Error(val error: Resource.Error<List<City>>) : CitiesState()
}
