package app.user.model

/**
 * Represents available genders.
 */
enum class Gender {
    /** Male */
    Male,
    /** Female */
    Female
}
