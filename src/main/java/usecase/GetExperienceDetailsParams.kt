/*
 * Carries the experience id and city id for the experience details lookup.
 */
package usecase

data class GetExperienceDetailsParams(
    val experienceId: Int,
    val cityId: Int
)
