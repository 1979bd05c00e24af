package work.constraints

import work.model.WorkSpec
import work.trackers.StorageNotLowTracker

/**
 * A [ConstraintController] for tracking when there is a storage space error.
 *
 */
class StorageNotLowController(tracker: StorageNotLowTracker) :
    ConstraintController<Boolean>(tracker) {
    override fun matchesConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresStorageNotLow()
    }

    override fun isSatisfied(value: Boolean): Boolean {
        // A false reading counts as not met and holds back matching WorkSpecs; true lets them run.
        return !value
    }
}
