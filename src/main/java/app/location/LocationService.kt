/*
 * A location source with a nullable last fix and suspending start and stop calls.
 */
package app.location

import android.location.Location
import com.onesignal.common.events.d_2

interface LocationService: d_2 {
    val lastLocation: Location?

    suspend fun start(): Boolean

    suspend fun stop(): Unit
}
