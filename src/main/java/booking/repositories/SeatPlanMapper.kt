package booking.repositories

import app.booking3.SeatPlanData
import app.converter.toDomainProfile
import booking.responses.GetSeatPlanResponse

internal object SeatPlanMapper : (GetSeatPlanResponse) -> SeatPlanData {
    override operator fun invoke(it: GetSeatPlanResponse): SeatPlanData = it.toDomainProfile()
}
