/*
 * Inputs for the dates query; a null forceReload is passed through as is.
 */
package showtimes2

data class GetShowTimesDatesUseCaseParameters(val cityId: Int,
                                              val cinemaId: Int,
                                              val forceReload: Boolean?)
