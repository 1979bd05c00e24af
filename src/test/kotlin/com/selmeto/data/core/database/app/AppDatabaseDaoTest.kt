/*
 * Exercises the DAOs of AppDatabase against an in-memory Room database. The database is rebuilt
 * before each test and closed after, so no test sees another's rows. Each test writes entities
 * through one DAO and reads them back. It checks order, replacement and clearing, and that nested
 * values survive storage.
 */
package com.selmeto.data.core.database.app

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.banner.BannerEntity
import app.banner.BannerableType
import app.experience.ExperienceEntity
import app.settings.entity.CommunicationLanguageEntity
import cinema2.CinemaEntity
import city.CityEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseDaoTest {

    private lateinit var db: AppDatabase

    @Before
    fun open() {
        // allowMainThreadQueries lets the tests call the blocking DAO methods straight from the
        // test thread, which Room otherwise refuses.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun close() = db.close()

    @Test
    fun citiesAreAddedReadInOrderAndReplaced() {
        val store = db.cityListStore()
        store.addCities(listOf(CityEntity(null, 1, "Riyadh", 12), CityEntity(null, 2, "Jeddah", 8)))
        // Rows come back in the order they were added.
        assertEquals(listOf("Riyadh", "Jeddah"), store.getCities().map { it.name })

        // replaceCities leaves only the given list, so the two earlier cities are gone and only id
        // 3 remains.
        store.replaceCities(listOf(CityEntity(null, 3, "Dammam", 4)))
        assertEquals(listOf(3), store.getCities().map { it.id })

        store.clearCities()
        assertTrue(store.getCities().isEmpty())
    }

    @Test
    fun cinemasAreReadBackPerCityWithTheirJsonColumns() {
        val cache = db.cityCache()
        val riyadh = CityEntity(null, 1, "Riyadh", 2)
        val experience = ExperienceEntity(null, 5, "IMAX", null, null, null, "Big screen", null, null, listOf("a.jpg"), "imax")
        // Two cinemas in cities 1 and 2. The second has an empty films list, to check that empty
        // stays empty rather than turning null.
        cache.addAll(
            listOf(
                CinemaEntity(null, 10, "Park", lng = "46.6", cityId = 1, cinemaCity = riyadh, image = null, coverUrl = null, experiences = listOf(experience), films = null),
                CinemaEntity(null, 11, "Corniche", cityId = 2, image = null, coverUrl = null, experiences = null, films = emptyList())
            )
        )

        // getCities takes a city id and returns only that city's cinemas. The !! asserts that it
        // gives a list, not null.
        val park = cache.getCities(1)!!.single()
        assertEquals("Park", park.name)
        assertEquals("46.6", park.lng)
        // The nested city and the experience list must compare equal after the read, so they are
        // stored and rebuilt in full.
        assertEquals(riyadh, park.cinemaCity)
        assertEquals(listOf(experience), park.experiences)
        assertEquals(emptyList<Any>(), cache.getCities(2)!!.single().films)

        cache.clear()
        // After clear the query gives an empty list rather than null.
        assertTrue(cache.getCities(1)!!.isEmpty())
    }

    @Test
    fun bannersAreReplacedAsAWhole() {
        val dao = db.bannerDao()
        dao.insertAll(listOf(BannerEntity(1, "old.png", BannerableType.Film, "7", null)))
        // upsertAll with a different id still leaves only the new banner. So it replaces the whole
        // table rather than merging by key.
        dao.upsertAll(listOf(BannerEntity(2, "new.png", BannerableType.Film, "8", null)))

        val banners = dao.getAll()
        assertEquals(listOf(2), banners.map { it.id })
        assertEquals(BannerableType.Film, banners.single().bannerableType)
    }

    @Test
    fun languagesAndExperiencesRoundTrip() {
        db.cartItemStore().addItem(CommunicationLanguageEntity(1, "English"))
        // The same key 1 is inserted twice. The second insert replaces the first, leaving one
        // Arabic row.
        db.cartItemStore().addItem(CommunicationLanguageEntity(1, "Arabic"))
        assertEquals(listOf(CommunicationLanguageEntity(1, "Arabic")), db.cartItemStore().getItems())

        val store = db.itemStore()
        store.addAll(listOf(ExperienceEntity(null, 5, "IMAX", "c.jpg", null, null, null, null, null, null, null)))
        // replaceItems drops the experience with id 5, leaving only VIP.
        store.replaceItems(listOf(ExperienceEntity(null, 6, "VIP", null, null, "l.png", "Recliners", null, null, null, null)))
        assertEquals(listOf("VIP"), store.getItems().map { it.name })
    }
}
