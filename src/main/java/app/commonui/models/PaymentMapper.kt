package app.commonui.models

import cinema.Cinema

// Only id, name and description are carried over; every other field stays empty.
fun CinemaUIModel.cardToPaymentModel(): Cinema {
    return Cinema(
        getId(), getName(), getDescription(), null, null,
        null, null, null, null, null,
        null, null, null
    )
}


/**
 * Reverse of cardToPaymentModel: only id, name and description survive, so a round trip drops
 * every other Cinema field.
 */
fun Cinema.paymentModelToCard(): CinemaUIModel {
    return CinemaUIModel(id = id, name = name, description = description)
}
