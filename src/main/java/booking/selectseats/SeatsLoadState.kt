/*
 * States of loading the seat plan: initial, empty, loading, a typed error, or success with
 * possibly null plan data.
 */
package booking.selectseats

import app.booking3.SeatPlanData
import app.pagination.Resource

sealed class SeatsLoadState {
    object Initial : SeatsLoadState()
    object Empty : SeatsLoadState()
    object Loading : SeatsLoadState()
    data class Error<T>(val error: Resource.Error<T>) : SeatsLoadState()
    data class Success(val data: SeatPlanData?) : SeatsLoadState()
}
