package app.navigation

import com.ramcosta.composedestinations.result.ResultBackNavigator

/**
 * Carries the booking screen's result navigator to the destinations of the booking graph, so a
 * step can close the whole booking with a result.
 */
class TopUpState(
    val backNavigator: ResultBackNavigator<Boolean>,
)
