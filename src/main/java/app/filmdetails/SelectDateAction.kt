/*
 * Callable that removes its single filter item through the view model.
 */
package app.filmdetails

import app.commonui.models.FilterDataItem

class SelectDateAction(
    private val viewModel: FilmDetailsViewModel,
    private val item: FilterDataItem,
) : () -> Unit {
    override operator fun invoke() =
        viewModel.removeFilter(item)
}
