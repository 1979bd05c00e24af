/*
 * Starts the system permission request for the state's permission through its result launcher.
 */
package com.selmeto.commonui.core.utils

class PermissionHelper(private val state: PermissionState) {
    fun requestPermission() {
        state.apply {
            resultLauncher.launch(appPermission.getManifestPermission())
        }
    }
}
