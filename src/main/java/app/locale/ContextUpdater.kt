/*
 * Hook that reapplies the current locale to a given Context.
 */
package app.locale

import android.content.Context

interface ContextUpdater {

    fun applyLocale(context: Context)
}
