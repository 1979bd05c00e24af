/*
 * Turns activity lifecycle callbacks into one observable state that collectors read through the
 * StateFlow. Only resume and pause change the value; the other callbacks just log.
 */
package app.media

import android.app.Activity
import android.app.Application
import android.os.Bundle

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import timber.log.Timber

class ActivityStateTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Stays Idle until the first resume or pause, so collectors can tell that no activity has
     * reported yet.
     */
    private val mutableState = MutableStateFlow(AppLifecycleState.Idle)
    val state: StateFlow<AppLifecycleState> = mutableState.asStateFlow()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { Timber.d("onActivityCreated") }

    override fun onActivityDestroyed(activity: Activity) { Timber.d("onActivityDestroyed") }

    override fun onActivityPaused(activity: Activity) {
        // Each pause sets this, so moving between activities briefly shows OnBackground until the
        // next resume.
        mutableState.value = AppLifecycleState.OnBackground
        Timber.d("onActivityPaused")
    }

    override fun onActivityResumed(activity: Activity) {
        mutableState.value = AppLifecycleState.OnForeground
        Timber.d("onActivityResumed")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { Timber.d("onActivitySaveInstanceState") }

    override fun onActivityStarted(activity: Activity) { Timber.d("onActivityStarted") }

    override fun onActivityStopped(activity: Activity) { Timber.d("onActivityStopped") }
}
