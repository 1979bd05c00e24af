/*
 * Tracks work specs that need an unmetered network and reports them as not met while the network
 * is disconnected or metered.
 */
package work.constraints

import android.os.Build
import androidx.work.NetworkType
import work.model.WorkSpec
import work.state.NetworkState
import work.trackers.ConstraintTracker

/**
 * A [ConstraintController] which tracks the [NetworkType#UNMETERED] constraint.
 */
class NetworkUnmeteredController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override fun matchesConstraint(workSpec: WorkSpec): Boolean {
        val networkType = workSpec.constraints.networkType()
        // TEMPORARILY_UNMETERED specs are tracked here only on API 30 and above.
        return (networkType === NetworkType.UNMETERED
                || (Build.VERSION.SDK_INT >= 30
                && networkType === NetworkType.TEMPORARILY_UNMETERED))
    }

    override fun isSatisfied(value: NetworkState): Boolean {
        // In the base class, true means not met, so a connected metered network gives true.
        return !value.isConnected || value.isMetered
    }
}
