package app.user

import kotlinx.serialization.Serializable

/**
 * Gender as the backend sends and receives it.
 */
@Serializable
enum class Gender {
    Male,
    Female
}
