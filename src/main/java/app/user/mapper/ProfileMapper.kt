/*
 * Builds the domain User from a UserEntity, copying plain fields as they are and converting the
 * nested ones. City, gender and communication language are mapped only when present and otherwise
 * stay null. Gender goes through toApiGender from GenderMapper, city through toCity, and language
 * through toModel.
 */
package app.user.mapper

import app.user.UserEntity
import app.user.model.User
import mapping.toModel
import model.mapper.toCity

fun UserEntity.toProfile(): User = User(
    id = id,
    email = email,
    phoneNumber = phoneNumber,
    firstName = firstName,
    lastName = lastName,
    photoUrl = photoUrl,
    isVerified = isVerified,
    language = language,
    isCompleteProfile = isCompleteProfile,
    vistaMemberId = vistaMemberId,
    preferredCityId = preferredCityId,
    preferredCity = preferredCity?.toCity(),
    gender = gender?.toApiGender(),
    communicationLanguageId = communicationLanguageId,
    createdAt = createdAt,
    updatedAt = updatedAt,
    dateOfBirth = dateOfBirth,
    communicationLanguage = communicationLanguage?.toModel(),
    isEnablePushNotification = isEnablePushNotification,
)
