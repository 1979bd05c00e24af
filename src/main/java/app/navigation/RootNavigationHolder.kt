package app.navigation

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import o3.n_2

/**
 * Holds navController and destinationsNavigator together so one parameter passes both.
 */
class RootNavigationHolder(
    val navController: n_2,
    val destinationsNavigator: DestinationsNavigator,
)
