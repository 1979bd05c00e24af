/*
 * Decodes a title and image URL; both are required, so missing keys fail decoding.
 */
package app.settings.entity

import kotlinx.serialization.Serializable

@Serializable
data class OnBoardingSlideEntity(val title: String, val imageUrl: String)
