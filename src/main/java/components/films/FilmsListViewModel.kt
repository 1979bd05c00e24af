/*
 * Binds the films-list screen to FilmsListViewModel2 through GetFilmsListUseCase.
 */
package components.films

import app.film.usecase.GetFilmsListUseCase

class FilmsListViewModel(
    getFilmsListUseCase: GetFilmsListUseCase
) : FilmsListViewModel2(getFilmsListUseCase)
