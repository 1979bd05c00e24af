/*
 * Converts a top-up payment entity, mapping the nested top-up and redirect type when present;
 * links copy unchanged.
 */
package payment.mapper

import app.wallet2.PayTopUp
import app.enummapping.toRedirectType
import wallet4.PayTopUpEntity

internal fun PayTopUpEntity.toTransaction(): PayTopUp {
  return PayTopUp(
    topUp = topUp?.toChargeModel(),
    redirect = redirect,
    redirectType = redirectType?.toRedirectType(),
    successLink = successLink,
    failureLink = failureLink
  )
}
