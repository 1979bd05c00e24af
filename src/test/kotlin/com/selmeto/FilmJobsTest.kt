/*
 * Drives the app's film, cinema, experience and finder view models the way their screens do, then
 * checks what they expose against figures computed straight from the backend's catalog. Each test
 * gets a view model with get, sometimes with arguments, usually after chooseCity or signIn has set
 * up the user, so that state is in place before the view model is created. It then polls a state
 * flow with await until a loaded value appears. Film results are compared as sets of titles, so
 * order and repeats don't count, while the cinema and experience name lists are compared in order.
 * The last group covers filter rules and error paths: experience filters, guest reminders, cities
 * without cinemas and disabled search items.
 */
package com.selmeto

import app.city2.City
import backend.s
import backend.backendLog
import app.cinemas.ui.CinemasState
import app.cinemas.ui.CinemasViewModel
import app.commonui.models.FilterDataItem
import app.commonui.models.FilterDataType
import app.experience_details.ExperienceDetailsState
import app.experience_details.ExperienceDetailsViewModel
import app.experience_details.ExperienceDetailsViewModelArgs
import app.experiences.ExperiencesState
import app.experiences.ExperiencesViewModel
import app.film.DayPeriod
import app.film.FilmStatus
import app.filmdetails.FilmDetailsArgs
import app.filmdetails.FilmDetailsViewModel
import app.filmdetails.GetFilmDetailsState
import app.filmdetails.LoadState
import app.finder.search.FinderSearchResultsState
import app.finder.search.FinderSearchViewModel
import app.finder.search.FinderSearchViewModelArgs
import app.galterio.CinemaResult
import app.galterio.ExperienceResult
import app.galterio.GalteRioViewModel
import app.galterio.GalteRioViewModelArgs
import app.home.HomeViewModel
import cinema.details.CinemaDetailsState
import cinema.details.CinemaDetailsViewModel
import components.films.DefaultFilmsListViewModel
import components.films.FilmsListViewModel
import finder.FinderAction
import finder.FinderResultArgs
import finder.FinderResultViewModel
import finder.FinderViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import showtimes.ShowTimesViewModel
import user.usecases.DeleteAccountUseCase
import user.usecases.SetPreferredCityParams
import java.time.LocalDate
import state.ActionState
import state.ToggleState
import app.pagination.PaginatorState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Jobs E1-E11: films, cinemas, experiences and the film finder, through the ViewModels their screens use. */
class FilmJobsTest : JobTest() {

    /**
     * A getter rather than a stored value, so each use reads whatever backend.data holds at that
     * moment.
     */
    private val catalog get() = backend.data

    /** The city the user picked (the app's SelectCity sheet saves it the same way). */
    private fun chooseCity(id: Int) {
        // The !! makes an unknown city id fail the test at once instead of saving a city with no
        // name. The City is built from the catalog's name and a last argument of 0.
        val city = catalog.city(id)!!
        finished { get<DeleteAccountUseCase>().execute(SetPreferredCityParams(City(id, city["name"].s!!, 0))) }
    }

    /** The stand-in's titles of films [ids]. */
    private fun titles(ids: Collection<Int>) = ids.map { catalog.film(it)!!["title"].s!! }.toSet()

    /**
     * Home needs a chosen city before its banners and city flow have anything to load.
     */
    @Test
    fun homeListsBannersAndTheCitysNowShowingAndComingSoonFilms() {
        chooseCity(1)
        val home = get<HomeViewModel>()
        // takeIf turns an empty list into null, which these await calls treat as not ready yet, so
        // polling goes on until banners arrive.
        assertTrue(await { home.bannerListFlow.value.takeIf { it.isNotEmpty() } }.isNotEmpty())
        // The city id comes from the home view model's flow rather than the literal 1, so it also
        // checks that the saved city reached Home.
        val cityId = await { home.cityFlow.value }.id
        val nowShowing = get<DefaultFilmsListViewModel>()
        val comingSoon = get<FilmsListViewModel>()
        nowShowing.updateFilters(FilmStatus.ShowingNow, cityId, emptyList())
        comingSoon.updateFilters(FilmStatus.ComingSoon, cityId, emptyList())
        // Expected now-showing films are the distinct films with a session in city 1 whose catalog
        // type is SHOWING_NOW.
        val showing = catalog.sessions(cityId = 1).map { it.filmId }.distinct().filter { catalog.filmType(catalog.film(it)!!) == "SHOWING_NOW" }
        assertEquals(titles(showing), await { nowShowing.films.value.takeIf { it.isNotEmpty() } }.map { it.title }.toSet())
        // Coming-soon films are expected from the whole catalog by type alone, with no city or
        // session filter, and their ids are parsed from the string id field.
        assertEquals(titles(catalog.films.filter { catalog.filmType(it) == "COMING_SOON" }.map { it["id"].s!!.toInt() }), await { comingSoon.films.value.takeIf { it.isNotEmpty() } }.map { it.title }.toSet())
    }

    @Test
    fun aCinemasNowShowingListHasOnlyTheFilmsItShows() {
        val films = get<DefaultFilmsListViewModel>()
        // The result must equal exactly the distinct films with sessions at cinema 2.
        films.updateFilters(FilmStatus.ShowingNow, 1, listOf(2), emptyList())
        val shown = await { films.films.value.takeIf { it.isNotEmpty() } }
        assertEquals(titles(catalog.sessions(cinemaId = 2).map { it.filmId }.distinct()), shown.map { it.title }.toSet())
    }

    @Test
    fun filmDetailsShowTheFilmItsCinemasAndRemindMeIsRecorded() {
        signIn()
        chooseCity(1)
        val viewModel = get<FilmDetailsViewModel>(FilmDetailsArgs(101, intArrayOf(), null))
        val details = await { (viewModel.getSubmitState().value as? GetFilmDetailsState.Success)?.data }
        assertEquals("Desert Run", details.film.title)
        // The cinemas are compared for the first date that the details offer, not for today, so
        // the test holds whatever the first session date is.
        val cinemas = await { (viewModel.getFilmDetailsState().value as? LoadState.SuccessState)?.data }
        val day = details.sessionsDates.first().date.toLocalDate()
        assertEquals(catalog.sessions(cityId = 1, filmId = 101, date = day).map { it.cinemaId }.toSet(), cinemas.cinemas.map { it.id }.toSet())
        // Waiting for hasReminder to turn true comes before the backend check, so the stored
        // reminder is read only after the request has finished.
        viewModel.remindMe()
        await { (viewModel.getSubmitState().value as? GetFilmDetailsState.Success)?.data?.film?.hasReminder?.takeIf { it } }
        // The backend's record for the last user, and not just the screen state, must hold exactly
        // film 101.
        assertEquals(setOf(101), backend.auth.allUsers().last().filmReminders)
    }

    @Test
    fun theShowtimesFilterOffersTheFilmsCinemasAndNarrowsExperiencesByCinema() {
        chooseCity(1)
        val today = LocalDate.now().atStartOfDay()
        val viewModel = get<GalteRioViewModel>(GalteRioViewModelArgs(101, today, emptyList()))
        val cinemas = await { (viewModel.cinemasStateFlow.value as? CinemaResult.Success)?.data }
        assertEquals(catalog.sessions(cityId = 1, filmId = 101, date = today.toLocalDate()).map { it.cinemaId }.toSet(), cinemas.map { it.id }.toSet())
        // Picking cinema 1 as a filter must narrow the experiences to ids 1 and 2.
        viewModel.selectFilter(FilterDataItem(1, "Riyadh Park", FilterDataType.Cinema))
        val experiences = await { (viewModel.experiencesStateFlow.value as? ExperienceResult.Success)?.data }
        assertEquals(setOf(1, 2), experiences.map { it.id }.toSet())
    }

    @Test
    fun theShowTimesTabListsTheFirstCinemasFilmsOnItsFirstDate() {
        chooseCity(1)
        val viewModel = get<ShowTimesViewModel>()
        val films = await { viewModel.films.value.takeIf { it.isNotEmpty() } }
        // The expected films are built from the ids and date the view model exposes after loading,
        // so the test does not fix which cinema or date comes first.
        val cinema = viewModel.selectedDate.value!!.id
        val day = viewModel.selectedCinema.value!!.date.toLocalDate()
        assertEquals(titles(catalog.sessions(cinemaId = cinema, date = day).map { it.filmId }.distinct()), films.map { it.title }.toSet())
    }

    @Test
    fun theCinemasListHasTheChosenCitysCinemas() {
        chooseCity(1)
        val viewModel = get<CinemasViewModel>()
        val cinemas = await { (viewModel.cinemasStateFlow.value as? CinemasState.Data)?.cinemas }
        // Names are compared as a list, so the catalog's cinema order must be kept.
        assertEquals(listOf("Riyadh Park", "Al Nakheel"), cinemas.map { it.name })
    }

    @Test
    fun cinemaDetailsShowTheCinemaWithItsExperiencesAndFilms() {
        // No city is chosen here; cinema 3 is passed directly as the argument.
        val viewModel = get<CinemaDetailsViewModel>(3)
        val cinema = await { (viewModel.state.value as? CinemaDetailsState.Data)?.cinema }
        assertEquals("Red Sea Mall", cinema.name)
        assertEquals(listOf("Standard", "Premium"), cinema.experiences!!.map { it.name })
        assertEquals(titles(catalog.sessions(cinemaId = 3).map { it.filmId }.distinct()), cinema.films!!.map { it.title }.toSet())
    }

    @Test
    fun theExperiencesTabHasTheExperiencesOfTheCitysCinemas() {
        chooseCity(2)
        val viewModel = get<ExperiencesViewModel>()
        val experiences = await { (viewModel.experiencesState.value as? ExperiencesState.Data)?.experiences }
        assertEquals(listOf("Standard", "Premium"), experiences.map { it.name })
    }

    @Test
    fun experienceDetailsShowItsGalleryAndTheFilmsPlayingInIt() {
        val viewModel = get<ExperienceDetailsViewModel>(ExperienceDetailsViewModelArgs(2, 1))
        val experience = await { (viewModel.state.value as? ExperienceDetailsState.Data)?.experience }
        assertEquals("Premium", experience.name)
        // The gallery must have exactly two images.
        assertEquals(2, experience.imagesList!!.size)
        assertEquals(titles(catalog.sessions(cityId = 1, experienceIds = listOf(2)).map { it.filmId }.distinct()), experience.films!!.map { it.title }.toSet())
    }

    @Test
    fun theFinderCountsResultsAndACinemaFilterNarrowsThem() {
        chooseCity(1)
        val viewModel = get<FinderViewModel>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.state.collect {} } // as the screen collects it
        // Polling until the count is positive skips the first empty state. The day the finder
        // picked is then used for the expected figure.
        val all = await { viewModel.state.value.takeIf { it.totalResultCount > 0 } }
        val day = all.selectedSession!!.date.toLocalDate()
        // The count equals the number of distinct films with a session in city 1 on that day, not
        // the number of sessions.
        assertEquals(catalog.sessions(cityId = 1, date = day).map { it.filmId }.distinct().size, all.totalResultCount)
        viewModel.onEvent(FinderAction.AddFilter(FilterDataItem(2, "Al Nakheel", FilterDataType.Cinema)))
        val narrowed = catalog.sessions(cityId = 1, date = day, cinemaIds = listOf(2)).map { it.filmId }.distinct().size
        // Here the await itself is the check: it passes only once the count matches the cinema-2
        // figure and no count request is still running.
        await { viewModel.state.value.takeIf { it.totalResultCount == narrowed && !it.isFetchingResultCount } }
    }

    @Test
    fun theFinderSearchFindsFilmsByPartOfTheirTitle() {
        val today = LocalDate.now().atStartOfDay()
        val viewModel = get<FinderSearchViewModel>(FinderSearchViewModelArgs(2, today, DayPeriod.AllDay, emptyList()))
        // The lowercase query has to match the capitalised title, and it must match only that one
        // film in city 2 today.
        viewModel.getFinderSearchResults("the")
        val found = await { (viewModel.finderSearchResults.value as? FinderSearchResultsState.Success)?.data }
        assertEquals(listOf("The Long Tide"), found.map { it.name })
    }

    @Test
    fun theFinderResultsListTheFilmsAndTheirCinemas() {
        chooseCity(1)
        val today = LocalDate.now().atStartOfDay()
        val viewModel = get<FinderResultViewModel>(FinderResultArgs(1, today, DayPeriod.AllDay, emptyList()))
        val results = await { viewModel.resultsFlow.value.takeIf { it.isNotEmpty() } }
        assertEquals(titles(catalog.sessions(cityId = 1, date = today.toLocalDate()).map { it.filmId }.distinct()), results.map { it.film.title }.toSet())
        // Expanding film 101 is what the test waits on before that film's cinema list fills.
        viewModel.toggleSection(101)
        val cinemas = await { viewModel.resultsFlow.value.first { it.film.id == 101 }.filmCinemasList.takeIf { it.isNotEmpty() } }
        assertEquals(catalog.sessions(cityId = 1, filmId = 101, date = today.toLocalDate()).map { it.cinemaId }.toSet(), cinemas.map { it.id }.toSet())
    }

    // ---- rules and error paths the jobs rest on ----

    @Test
    fun theFilmsListFiltersByExperienceAndACinemaWithNoFilmsGivesNone() {
        val imax = get<DefaultFilmsListViewModel>()
        // An experience filter of 3 alone leaves only The Long Tide.
        imax.updateFilters(FilmStatus.ShowingNow, 1, emptyList(), listOf(3))
        assertEquals(setOf("The Long Tide"), await { imax.films.value.takeIf { it.isNotEmpty() } }.map { it.title }.toSet())
        val none = get<FilmsListViewModel>()
        none.updateFilters(FilmStatus.ShowingNow, 3, emptyList(), emptyList())
        // An empty film list can't show that loading is done, so the test waits for the paginator
        // to leave Idle and Loading before asserting emptiness.
        await { none.loadState.value.takeIf { it !is PaginatorState.Idle && it !is PaginatorState.Loading } }
        assertTrue(none.films.value.isEmpty())
    }

    @Test
    fun aGuestsReminderFailsAndAUsersReminderIsRemovedAgain() {
        val guest = get<FilmDetailsViewModel>(FilmDetailsArgs(102, intArrayOf(), null))
        // No signIn happens first, so the reminder is tried as a guest, once the details have
        // loaded.
        await { guest.getSubmitState().value as? GetFilmDetailsState.Success }
        guest.remindMe()
        // A guest's reminder must end in ActionFailed.
        await { guest.getActionState().value as? ActionState.ActionFailed }
        signIn()
        val viewModel = get<FilmDetailsViewModel>(FilmDetailsArgs(102, intArrayOf(), null))
        await { viewModel.getSubmitState().value as? GetFilmDetailsState.Success }
        viewModel.remindMe()
        // Waits on the backend record, so removeReminder runs only after the reminder is stored.
        await { backend.auth.allUsers().last().filmReminders.takeIf { 102 in it } }
        viewModel.removeReminder()
        // ToggleOn is the state reached after removal; the backend set must then be empty.
        await { viewModel.getToggleState().value as? ToggleState.ToggleOn }
        assertTrue(backend.auth.allUsers().last().filmReminders.isEmpty())
    }

    @Test
    fun aCityWithoutCinemasAndAnUnknownCinemaShowErrors() {
        // City 3 has no cinemas, so the list must end in an Error state rather than empty data.
        chooseCity(3)
        val cinemas = get<CinemasViewModel>()
        await { cinemas.cinemasStateFlow.value as? CinemasState.Error<*> }
        // Cinema 999 isn't in the catalog, so the details load must end in an Error state.
        val details = get<CinemaDetailsViewModel>(999)
        await { details.state.value as? CinemaDetailsState.Error<*> }
    }

    @Test
    fun pickingAnotherCinemaOnTheShowTimesTabListsItsFilms() {
        chooseCity(1)
        val viewModel = get<ShowTimesViewModel>()
        // Waits for both the cinema list and the first films, so the first load has finished
        // before the selection changes.
        val cinemas = await { (viewModel.dates.value as? cinemas.CinemasState.Data)?.cinemasList?.takeIf { viewModel.films.value.isNotEmpty() } }
        viewModel.setSelectedDate(cinemas.first { it.id == 2 })
        // A non-null selectedCinema is required too, because the day on the next line is read from
        // it.
        val films = await { viewModel.films.value.takeIf { it.isNotEmpty() && viewModel.selectedCinema.value != null } }
        val day = viewModel.selectedCinema.value!!.date.toLocalDate()
        assertEquals(titles(catalog.sessions(cinemaId = 2, date = day).map { it.filmId }.distinct()), films.map { it.title }.toSet())
    }

    @Test
    fun finderSearchListsItemsTheOtherFiltersRuleOutAsDisabledAndFindsNothingOutOfTheCity() {
        val today = LocalDate.now().atStartOfDay()
        val film = FilterDataItem(101, "Desert Run", FilterDataType.Film)
        // With Desert Run already set as a filter in city 2, the other match must still be listed,
        // but flagged as disabled.
        val filtered = get<FinderSearchViewModel>(FinderSearchViewModelArgs(2, today, DayPeriod.AllDay, listOf(film)))
        filtered.getFinderSearchResults("the")
        val found = await { (filtered.finderSearchResults.value as? FinderSearchResultsState.Success)?.data }
        assertEquals(listOf("The Long Tide" to true), found.map { it.name to it.isDisabled })
        // The Long Tide plays in Riyadh only from tomorrow, and nothing else there matches
        val riyadh = get<FinderSearchViewModel>(FinderSearchViewModelArgs(1, today, DayPeriod.AllDay, emptyList()))
        riyadh.getFinderSearchResults("the")
        // An empty success, not an error, is expected when nothing matches.
        assertEquals(emptyList<Any>(), await { (riyadh.finderSearchResults.value as? FinderSearchResultsState.Success)?.data })
    }
}
