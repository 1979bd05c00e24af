package work.constraints

import android.os.Build
import androidx.work.NetworkType
import work.model.WorkSpec
import work.state.NetworkState
import work.trackers.ConstraintTracker

/**
 * A [ConstraintController] which tracks the [NetworkType#CONNECTED] constraint.
 */
class NetworkConnectedController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override fun matchesConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.networkType() === NetworkType.CONNECTED
    }

    override fun isSatisfied(value: NetworkState): Boolean {
        // From API 26 (O), an unvalidated connection also counts as not met. Below that, only a missing
        // connection does.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            !value.isConnected || !value.isValidated
        } else {
            !value.isConnected
        }
    }
}
