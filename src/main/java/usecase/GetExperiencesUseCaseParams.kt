/*
 * City id plus a nullable forceReload flag, passed to the repository unchanged.
 */
package usecase

data class GetExperiencesUseCaseParams(
    val cityId: Int,
    val forceReload: Boolean?
)
