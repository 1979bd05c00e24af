/*
 * Groups six persistence stores (banners, film sessions, two city stores, items and cart items)
 * behind one Room database, so each store is reached through an accessor on the same database
 * instance.
 */
package com.selmeto.data.core.database.app

import androidx.room.RoomDatabase
import banner.db.BannerDao
import app.store.CartItemStore
import app.city.CityCache
import app.city4.CityListStore
import app.data.experience.ItemStore
import films.FilmSessionStore

// Room implements these abstract DAO accessors
abstract class AppDatabase : RoomDatabase() {
    abstract fun bannerDao(): BannerDao

    abstract fun filmSessionStore(): FilmSessionStore

    abstract fun cityCache(): CityCache

    abstract fun cityListStore(): CityListStore

    abstract fun itemStore(): ItemStore

    abstract fun cartItemStore(): CartItemStore
}
