/*
 * Forwards each lifecycle event into a Compose state through updateLifecycleEvent; state must be
 * assigned before any event arrives, or reading the lateinit property throws.
 */
package com.selmeto.presentation.common

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class RememberLifecycleEventObserver : LifecycleEventObserver {
    lateinit var state: MutableState<Lifecycle.Event>

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        updateLifecycleEvent(state, event)
    }
}
