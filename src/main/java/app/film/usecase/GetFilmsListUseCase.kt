/*
 * Passes a paging and filter request straight to BookingApi.fetchListing and returns its flow of
 * Resource-wrapped film pages, with no mapping or validation in between.
 */
package app.film.usecase

import app.booking.api2.BookingApi
import app.film.Film
import app.pagination.Page
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetFilmsListUseCase(
    private val filmRepository: BookingApi,
) {
    fun execute(params: GetFilmsListUseCaseParams): Flow<Resource<Page<Film>>> {
        // Named arguments bind each params field to the parameter of the same name, so reordering
        // the params class cannot silently swap page and cityId.
        return filmRepository.fetchListing(
            page = params.page,
            type = params.type,
            cityId = params.cityId,
            cinemas = params.cinemas,
            experiences = params.experiences,
            forceReload = params.forceReload
        )
    }
}
