package com.selmeto.commonui.core.utils

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable

@Composable
fun appPermissionState(appPermission: Permission,
                       onPermissionGranted: () -> Unit,
                       onPermissionDenied: () -> Unit): PermissionState {
    // Must be called unconditionally during composition; the launcher is remembered across
    // recompositions and must be launched outside composition.
    val resultLauncher =  rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { permission ->
        if (permission) {
            onPermissionGranted.invoke()
        } else {
            onPermissionDenied.invoke()
        }
    }
    return PermissionState(appPermission, resultLauncher)
}
