/*
 * Implements fetchFiles by copying the given customer, cinema, film and guest details into a
 * single TorriRixRequest. The request is sent through the remote data source as a network-only
 * AppRequest. The remote result is converted with toResult, and its Unit success value is mapped
 * through ResultIgnorer. call() runs the request straight away, so each fetchFiles invocation
 * makes one submission.
 */
package app.torririx

import app.data.core.AppRequest
import booking.TorriRixRepository as TorriRixRemoteDataSource
import app.files.data.FileListRepository
import app.torririx2.TorriRixRequest
import java.time.LocalDateTime

class TorriRixRepository(
    val remoteDataSource: TorriRixRemoteDataSource
) : FileListRepository {
    /**
     * Every argument is copied into a fresh TorriRixRequest; recaptchaResponse may be null
     * and is passed on unchanged.
     */
    override fun fetchFiles(
        customerName: String,
        email: String,
        phoneNumber: String,
        cityId: Int,
        cinemaId: Int,
        experienceId: Int,
        filmName: String,
        preferredDateTime: LocalDateTime,
        numberOfGuests: Int,
        recaptchaResponse: String?
    ) = AppRequest.NetworkOnlyRequest(
        remoteFetch = {
            remoteDataSource.submitTorriRix(
                TorriRixRequest(
                    customerName = customerName,
                    email = email,
                    phoneNumber = phoneNumber,
                    cityId = cityId,
                    cinemaId = cinemaId,
                    experienceId = experienceId,
                    filmName = filmName,
                    preferredDateTime = preferredDateTime,
                    numberOfGuests = numberOfGuests,
                    recaptchaResponse = recaptchaResponse
                )
            ).toResult()
        },
        sourceToOutputMapper = ResultIgnorer
    ).call()
}
