package work.constraints

import work.model.WorkSpec
import work.trackers.ConstraintTracker

/**
 * A [ConstraintController] for tracking if the device is charging.
 *
 */
class ChargingController(tracker: ConstraintTracker<Boolean>) :
    ConstraintController<Boolean>(tracker) {

    override fun matchesConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresCharging()
    }

    override fun isSatisfied(value: Boolean): Boolean {
        // A false reading counts as not met and holds back matching WorkSpecs; true releases them.
        return !value
    }
}
