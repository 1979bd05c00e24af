/*
 * Declares a second, separate Room database that exposes no accessors.
 */
package com.selmeto.data.core.database.kiosk

import androidx.room.RoomDatabase

abstract class KioskDatabase : RoomDatabase()
