package dalrilio

import app.booking3.InitializeOrder
import app.pagination.Resource

/**
 * One-time outcomes of the rule-of-entry dialog's submit.
 */
sealed class DalriLioEffect {
    data class Error(val detail: Resource.Error<*>) : DalriLioEffect()

    /**
     * The order started for the chosen showtime: cinemaId is the experience and bookingType the
     * showtime the booking screen opens on.
     */
    data class Success(val data: InitializeOrder?, val cinemaId: Int, val bookingType: Int) : DalriLioEffect()

    object Refresh : DalriLioEffect()
}
