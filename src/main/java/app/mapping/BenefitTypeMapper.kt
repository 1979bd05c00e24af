package app.mapping

import data.offers.entities.ValidationType

/**
 * Exhaustive when: every ValidationType, None included, maps one to one.
 */
fun ValidationType.toBenefitType(): app.offer.ValidationType {
    return when (this) {
        ValidationType.BIN -> app.offer.ValidationType.BIN
        ValidationType.UNIPAL -> app.offer.ValidationType.UNIPAL
        ValidationType.None -> app.offer.ValidationType.None
    }
}
