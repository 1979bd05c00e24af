/*
 * Converts between the two Gender types in both directions, and because each when has no else
 * branch, a new constant stops compilation until it is mapped.
 */
package app.user.mapper

import app.user.model.Gender

fun Gender.toGender(): app.user.Gender =
    when (this) {
        Gender.Male -> app.user.Gender.Male
        Gender.Female -> app.user.Gender.Female
    }
fun app.user.Gender.toApiGender(): Gender =
    when (this) {
        app.user.Gender.Male -> Gender.Male
        app.user.Gender.Female -> Gender.Female
    }
