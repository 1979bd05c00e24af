package payment.mapper

import app.mapping2.toPaymentProvider
import app.wallet2.TopUp
import app.enummapping.toPaymentStatus
import wallet4.TopUpEntity

/**
 * The entity id becomes uid, and a missing gateway or status maps to null.
 */
internal fun TopUpEntity.toChargeModel(): TopUp {
  return TopUp(
    uid = id,
    amount = amount,
    paymentProvider = paymentGateway?.toPaymentProvider(),
    status = status?.toPaymentStatus()
  )
}
