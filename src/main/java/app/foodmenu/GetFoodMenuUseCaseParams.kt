/*
 * Holds the page number and page size for GetFoodMenuUseCase, and limit defaults to 100 when it is
 * omitted.
 */
package app.foodmenu

data class GetFoodMenuUseCaseParams(
    val page: Int,
    val limit: Int = 100,
)
