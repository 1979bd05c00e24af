/*
 * Walks the context wrapper chain through base contexts until it reaches an activity, or returns
 * null.
 */
package ui.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
