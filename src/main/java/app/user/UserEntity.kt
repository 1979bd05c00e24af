package app.user

import app.settings.entity.CommunicationLanguageEntity
import city.CityEntity
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import serializers.LocalDateTimeSerializer

/**
 * The signed-in user as the backend returns it; also stored as JSON by SessionRepositoryImpl.
 */
@Serializable
data class UserEntity(
    val id: Int,
    val email: String? = null,
    val phoneNumber: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val photoUrl: String? = null,
    val isVerified: Boolean? = null,
    val language: String? = null,
    val isCompleteProfile: Boolean? = null,
    val vistaMemberId: String? = null,
    val preferredCityId: Int? = null,
    val preferredCity: CityEntity? = null,
    val gender: Gender? = null,
    val communicationLanguageId: Int? = null,
    @Serializable(with = LocalDateTimeSerializer::class)
    val createdAt: LocalDateTime? = null,
    @Serializable(with = LocalDateTimeSerializer::class)
    val updatedAt: LocalDateTime? = null,
    @Serializable(with = LocalDateTimeSerializer::class)
    val dateOfBirth: LocalDateTime? = null,
    val communicationLanguage: CommunicationLanguageEntity? = null,
    val isEnablePushNotification: Boolean? = null
)
