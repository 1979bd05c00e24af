/*
 * Maps between UserUIModel and the domain User, copying the fields that both types share.
 */
package models2

import app.user.model.User

/**
 * The positional nulls fill User parameters that this model does not carry. Mixing them with named
 * arguments compiles only while each named argument sits in its own parameter position.
 */
fun UserUIModel.toDomain(): User = User(
    id = id,
    email = email,
    phoneNumber = phoneNumber,
    firstName = firstName,
    lastName = lastName,
    photoUrl = photoUrl,
    isVerified = isVerified,
    language = language,
    isCompleteProfile = isCompleteProfile,
    null,
    null,
    null,
    gender = gender,
    null,
    null,
    null,
    dateOfBirth = dateOfBirth,
    null,
    null
)

/**
 * Any User fields that are not listed here are dropped.
 */
fun User.toPresentation(): UserUIModel = UserUIModel(
    id = id,
    email = email,
    phoneNumber = phoneNumber,
    firstName = firstName,
    lastName = lastName,
    photoUrl = photoUrl,
    isVerified = isVerified,
    language = language,
    gender = gender,
    isCompleteProfile = isCompleteProfile,
    dateOfBirth = dateOfBirth
)
