/*
 * Action that asks the view model to refresh on each call.
 */
package app.filmdetails

internal class ResetAction(private val viewModel: FilmDetailsViewModel) : () -> Unit {

    override fun invoke() = viewModel.refresh()
}
