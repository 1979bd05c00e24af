/*
 * Tracks work specs that require battery not low, and inverts the tracker's Boolean, since the
 * base controller treats true from isSatisfied as not met.
 */
package work.constraints

import work.model.WorkSpec
import work.trackers.ConstraintTracker

/**
 * A [ConstraintController] for tracking when the battery is low.
 *
 */
class BatteryNotLowController(tracker: ConstraintTracker<Boolean>) :
        ConstraintController<Boolean>(tracker) {
    override fun matchesConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresBatteryNotLow()
    }

    override fun isSatisfied(value: Boolean): Boolean {
        return !value
    }
}
