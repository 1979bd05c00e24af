package app.home

import androidx.compose.runtime.State
import app.city2.City
import app.user.model.User
import app.wallet2.WalletDetailedBalance
import banner2.Banner
import cinema.Cinema

/**
 * Readers of the screen's states, used by the list item classes of this screen; each returns the
 * state's current value.
 */
internal fun getCinemaInfo(userState: State<User?>): User? = userState.value

internal fun getCinemaDetails(walletBalanceState: State<WalletDetailedBalance?>): WalletDetailedBalance? =
    walletBalanceState.value

internal fun getCinemaList(bannerList: State<List<Banner>>): List<Banner> = bannerList.value

internal fun getMovieList(cinemaListState: State<List<Cinema>>): List<Cinema> = cinemaListState.value

internal fun getSelectedCity(cityState: State<City?>): City? = cityState.value
