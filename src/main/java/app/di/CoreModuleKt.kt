/*
 * Koin module registering core helpers as app-wide singletons, each built once through its
 * constructor with arguments resolved from the container.
 */
package app.di

import app.locale.RootDetector
import app.media.ActivityStateTracker
import app.media.ImageFileSaver
import app.network.AndroidConnectivityChecker
import app.network.ConnectivityChecker
import app.network.PreferenceStore
import app.network.SharedPreferencesStore
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val coreModule = module {
    singleOf(::RootDetector)
    singleOf(::ImageFileSaver)
    singleOf(::ActivityStateTracker)

    // The bind call lets callers request the interface type and receive this same single instance.
    singleOf(::SharedPreferencesStore) { bind<PreferenceStore>() }
    singleOf(::AndroidConnectivityChecker) { bind<ConnectivityChecker>() }
}
