/*
 * Lets a composable run optional callbacks on its lifecycle owner's events. An observer is
 * registered while the composable is in composition, and it is removed when the effect leaves
 * composition or the owner changes.
 */
package com.selmeto.commonui.core.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

@Composable
fun DisposableEffectWithLifeCycle(
    onCreateAction: (() -> Unit)? = null,
    onStartAction: (() -> Unit)? = null,
    onStopAction: (() -> Unit)? = null,
    onDestroyAction: (() -> Unit)? = null,
    onResumeAction: (() -> Unit)? = null,
    onPauseAction: (() -> Unit)? = null
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // rememberUpdatedState lets the observer see the latest lambdas without restarting the effect,
    // which is keyed only on lifecycleOwner.
    val currentOnCreate by rememberUpdatedState(onCreateAction)
    val currentOnStart by rememberUpdatedState(onStartAction)
    val currentOnStop by rememberUpdatedState(onStopAction)
    val currentOnDestroy by rememberUpdatedState(onDestroyAction)
    val currentOnResume by rememberUpdatedState(onResumeAction)
    val currentOnPause by rememberUpdatedState(onPauseAction)

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> currentOnCreate?.invoke()
                Lifecycle.Event.ON_START -> currentOnStart?.invoke()
                Lifecycle.Event.ON_RESUME -> currentOnResume?.invoke()
                Lifecycle.Event.ON_PAUSE -> currentOnPause?.invoke()
                Lifecycle.Event.ON_STOP -> currentOnStop?.invoke()
                Lifecycle.Event.ON_DESTROY -> currentOnDestroy?.invoke()
                else -> {}
            }
        }
        // Adding an observer replays events up to the current state, so an owner that is already
        // RESUMED triggers the create, start and resume callbacks at once.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            // This removal stops the callbacks from running once the composable has left
            // composition.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
