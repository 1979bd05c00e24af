package app.filmdetails

internal class ReleaseAction(private val viewModel: FilmDetailsViewModel) : () -> Unit {

    override fun invoke() {
        // Each invocation calls viewModel.release() once.
        viewModel.release()
    }
}
