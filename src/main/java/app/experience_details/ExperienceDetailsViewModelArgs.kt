/*
 * Identifiers that the view model passes to the details use case.
 */
package app.experience_details

data class ExperienceDetailsViewModelArgs(
    val experienceId: Int, val cityId: Int
)
