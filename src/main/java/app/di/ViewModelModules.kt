package app.di

import androidx.lifecycle.ViewModel
import app.cinemas.ui.CinemasViewModel
import app.experience_details.ExperienceDetailsViewModel
import app.experiences.ExperiencesViewModel
import app.finder.search.FinderSearchViewModel
import app.filmdetails.FilmDetailsViewModel
import app.gallery.GalleryImagesViewModel
import app.home.HomeViewModel
import app.galterio.GalteRioViewModel
import finder.FinderResultViewModel
import finder.FinderViewModel
import showtimes.ShowTimesViewModel
import cinema.details.CinemaDetailsViewModel
import components.films.DefaultFilmsListViewModel
import app.sessionexpiration.SessionExpirationViewModel
import com.selmeto.presentation.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import onboarding.OnBoardingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Every screen's ViewModel, built by its factory class.
 */
object ViewModelModules {
    val viewModelModule = module {
        viewModelBy<GalleryImagesViewModel>(NoDependencyViewModelFactory())
        viewModelBy<OnBoardingViewModel>(OrderViewModelFactory2())
        viewModelBy<MainViewModel>(AccountViewModelFactory2())
        viewModelOf(::SessionExpirationViewModel)
        viewModelBy<CinemasViewModel>(CinemasViewModelFactory())
        viewModelBy<CinemaDetailsViewModel>(CinemaDetailsViewModelFactory())
        viewModelBy<ExperienceDetailsViewModel>(TwoDependencyViewModelFactoryC())
        viewModelBy<DefaultFilmsListViewModel>(DefaultFilmsListViewModelFactory())
        viewModelBy<GalteRioViewModel>(GalteRioViewModelFactory())
        viewModelBy<ShowTimesViewModel>(ShowTimesViewModelFactory())
        viewModelBy<FinderSearchViewModel>(FinderSearchViewModelFactory())
        viewModelBy<FinderResultViewModel>(PlayerViewModelFactory())
        viewModelBy<ExperiencesViewModel>(FourDependencyViewModelFactory())
        viewModelOf(::FinderViewModel)
        viewModelBy<FilmDetailsViewModel>(StoreViewModelFactory())
        viewModelBy<HomeViewModel>(ElevenDependencyViewModelFactory())
    }

    private inline fun <reified T : ViewModel> Module.viewModelBy(noinline factory: (Scope, ParametersHolder) -> ViewModel) {
        viewModel<T> { params -> factory(this, params) as T }
    }
}
