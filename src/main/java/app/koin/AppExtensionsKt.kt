package app.koin

import com.google.firebase.FirebaseApp

/**
 * Calls FirebaseApp.getInstance() on every access; nothing is cached here.
 */
val SharedInstance.app: FirebaseApp
    get() = FirebaseApp.getInstance()
