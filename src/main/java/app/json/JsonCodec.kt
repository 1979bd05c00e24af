/*
 * Converts city, experience and film entities to and from JSON strings using a Json instance that
 * Koin injects lazily on first use. Each decode returns null instead of throwing when parsing
 * fails. Each encode passes a null argument through as null.
 */
package app.json

import app.experience.ExperienceEntity
import city.CityEntity
import film.entities.FilmEntity
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class JsonCodec : KoinComponent {

    private val json: Json by inject()

    /**
     * A null value is replaced with an empty string before parsing. Any exception from parsing
     * lands in the catch and yields null, so callers cannot tell unreadable text from absent data.
     */
    fun decodeCity(value: String?): CityEntity? {
        return try {
            json.decodeFromString<CityEntity?>(value ?: "")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns null for a null city rather than the JSON text null.
     */
    fun encodeCity(city: CityEntity?): String? {
        return city?.let { json.encodeToString(it) }
    }

    fun decodeExperiences(value: String?): List<ExperienceEntity>? {
        return try {
            json.decodeFromString<List<ExperienceEntity>?>(
                value ?: ""
            )
        } catch (e: Exception) {
            null
        }
    }

    fun encodeExperiences(experiences: List<ExperienceEntity>?): String? {
        return experiences?.let { json.encodeToString(it) }
    }

    fun decodeFilm(value: String?): FilmEntity? {
        return try {
            json.decodeFromString<FilmEntity?>(value ?: "")
        } catch (e: Exception) {
            null
        }
    }

    fun encodeFilm(film: FilmEntity?): String? {
        return film?.let { json.encodeToString(film) }
    }

    fun decodeFilms(value: String?): List<FilmEntity>? {
        return try {
            json.decodeFromString<List<FilmEntity>?>(value ?: "")
        } catch (e: Exception) {
            null
        }
    }

    fun encodeFilms(films: List<FilmEntity>?): String? {
        return films?.let { json.encodeToString(it) }
    }
}
