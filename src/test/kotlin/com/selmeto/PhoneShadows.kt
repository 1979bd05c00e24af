package com.selmeto

import com.scottyab.rootbeer.RootBeer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The test machine is no phone: RootBeer would find the host's own su. This stands for a clean,
 * unrooted phone; [suFound] turns it into a rooted one.
 */
@Implements(RootBeer::class)
class ShadowPhoneRootBeer {
    @Implementation fun detectRootManagementApps() = false
    @Implementation fun detectPotentiallyDangerousApps() = false
    @Implementation fun checkForBinary(name: String) = suFound && name == "su"
    @Implementation fun checkForDangerousProps() = false
    @Implementation fun checkForRWPaths() = false
    @Implementation fun detectTestKeys() = false
    @Implementation fun checkSuExists() = suFound
    @Implementation fun checkForRootNative() = false

    companion object {
        var suFound = false
    }
}
