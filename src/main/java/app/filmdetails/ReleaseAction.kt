package app.filmdetails

internal class ReleaseAction(private val viewModel: FilmDetailsViewModel) : () -> Unit {

    override fun invoke() {
        // Each invocation clears all filters once.
        viewModel.applyFilters(emptyList())
    }
}
