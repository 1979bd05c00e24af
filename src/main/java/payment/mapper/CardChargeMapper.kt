package payment.mapper

import app.mapping2.toPaymentProvider
import app.wallet2.TopUp
import app.enummapping.toPaymentStatus
import wallet4.TopUpEntity

/**
 * A missing gateway or status maps to null.
 */
internal fun TopUpEntity.toChargeModel(): TopUp {
  return TopUp(
    id = id,
    amount = amount,
    paymentGateway = paymentGateway?.toPaymentProvider(),
    status = status?.toPaymentStatus()
  )
}
