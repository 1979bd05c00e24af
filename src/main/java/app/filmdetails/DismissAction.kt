/*
 * Callable that asks the film details view model to refresh.
 */
package app.filmdetails

class DismissAction(
    private val viewModel: FilmDetailsViewModel,
) : () -> Unit {
    override operator fun invoke() {
        viewModel.refresh()
    }
}
