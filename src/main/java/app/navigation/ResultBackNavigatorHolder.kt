package app.navigation

import app.auth.flow.AuthFlowResult
import com.ramcosta.composedestinations.result.ResultBackNavigator

/**
 * Carries the auth flow's result navigator down to the screens of the auth graph, which receive
 * dependencies by type.
 */
class ResultBackNavigatorHolder(
    val backNavigator: ResultBackNavigator<AuthFlowResult>,
)
