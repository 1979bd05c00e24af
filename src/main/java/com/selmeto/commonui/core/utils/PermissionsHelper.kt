/*
 * Registers a remembered launcher that requests one runtime permission and routes the result to
 * the granted or the not-granted callback. The launcher is returned together with the permission
 * as a PermissionState, and no request starts until the caller launches resultLauncher.
 */
package com.selmeto.commonui.core.utils

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable

@Composable
fun rememberAppPermissionState(permission: Permission,
                       onPermissionGranted: () -> Unit,
                       onPermissionNotGranted: () -> Unit): PermissionState {
    val resultLauncher =  rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { permission ->
        if (permission) {
            onPermissionGranted.invoke()
        } else {
            onPermissionNotGranted.invoke()
        }
    }
    return PermissionState(permission, resultLauncher)
}
