/*
 * Concrete films list view model that passes the use case unchanged to FilmsListViewModel2.
 */
package components.films

import app.film.usecase.GetFilmsListUseCase

class DefaultFilmsListViewModel(
    getFilmsListUseCase: GetFilmsListUseCase
) :
    FilmsListViewModel2(getFilmsListUseCase)
