/*
 * Groups three result recipients for the destinations in their type arguments. They return a
 * DradeVikBottomSheetResult, a chosen CityUIModel from the city sheet, and a FilmOfferResult from
 * film offers. As a data class, it compares by all three.
 */
package app.navigation

import app.commonui.models.CityUIModel
import app.destinations.FilmOffersDestination
import app.destinations.SelectCityBottomSheetScreenDestination
import app.destinations.DradeVikBottomSheetScreenDestination
import com.ramcosta.composedestinations.result.ResultRecipient
import io.FilmOfferResult
import dradevik.DradeVikBottomSheetResult

data class RootResultRecipients(
    val dradeVikResultRecipient: ResultRecipient<DradeVikBottomSheetScreenDestination, DradeVikBottomSheetResult>,
    val selectCityResultRecipient: ResultRecipient<SelectCityBottomSheetScreenDestination, CityUIModel>,
    val offerResultRecipient: ResultRecipient<FilmOffersDestination, FilmOfferResult>,
)
