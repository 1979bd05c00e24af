/*
 * RootBeer extension that reports root if any of its checks succeeds, stopping at the first one
 * that does.
 */
package app.locale

import com.scottyab.rootbeer.RootBeer

fun RootBeer.isDeviceRooted(): Boolean = detectRootManagementApps() || detectPotentiallyDangerousApps() ||
        checkForBinary("su") || checkForDangerousProps() ||
        checkForRWPaths() || detectTestKeys() ||
        checkSuExists() || checkForRootNative()
