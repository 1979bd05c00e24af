package state

import app.pagination.Resource
import appstate.SessionDate

/**
 * Showtimes are idle, hold a list of session dates, or hold a Resource.Error of any payload type.
 */
sealed class ShowTimesState {
    object ShowTimesIdle : ShowTimesState()
    data class Data(val showTimes: List<SessionDate>) : ShowTimesState()
    data class Error(val error: Resource.Error<*>) : ShowTimesState()
}
