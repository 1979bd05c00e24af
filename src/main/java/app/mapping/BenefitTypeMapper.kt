/*
 * Converts each data-layer ValidationType to the same-named offer.ValidationType; the exhaustive
 * when needs a branch for every new constant.
 */
package app.mapping

import data.offers.entities.ValidationType

fun ValidationType.toBenefitType(): offer.ValidationType {
    return when (this) {
        ValidationType.BIN -> offer.ValidationType.BIN
        ValidationType.UNIPAL -> offer.ValidationType.UNIPAL
        ValidationType.None -> offer.ValidationType.None
    }
}
