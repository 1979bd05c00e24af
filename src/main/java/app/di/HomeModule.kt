package app.di

import app.cinema.usecase.GetCinemasUseCase
import offers.usecases.GetTokenUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import usecase.GetCinemaExperiencesUseCase
import usecase.GetExperienceDetailsUseCase
import usecase.GetExperiencesUseCase

/**
 * Use cases of the main shell and its tabs: home, films, cinemas, experiences, offers, show times.
 */
object HomeModule {
    fun module() = module {
        factoryOf(::GetCinemasUseCase)
        factoryOf(::GetExperiencesUseCase)
        factoryOf(::GetExperienceDetailsUseCase)
        factoryOf(::GetCinemaExperiencesUseCase)
        factoryOf(::GetTokenUseCase)
    }
}
