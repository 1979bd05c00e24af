/*
 * Pairs a permission with the launcher that requests it.
 */
package com.selmeto.commonui.core.utils

import androidx.activity.compose.ManagedActivityResultLauncher

data class PermissionState(val appPermission: Permission,
                           val resultLauncher: ManagedActivityResultLauncher<String, Boolean>)
