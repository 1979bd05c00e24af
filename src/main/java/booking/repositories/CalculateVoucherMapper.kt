package booking.repositories

import app.booking3.ApplyVoucherResult
import app.converter.toDomainAmount
import booking.entities.ApplyVoucherResultEntity

internal object CalculateVoucherMapper : (ApplyVoucherResultEntity) -> ApplyVoucherResult {
    override operator fun invoke(it: ApplyVoucherResultEntity): ApplyVoucherResult = it.toDomainAmount()
}
