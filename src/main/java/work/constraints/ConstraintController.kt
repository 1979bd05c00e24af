package work.constraints

import work.model.WorkSpec
import work.state.ConstraintListener
import work.trackers.ConstraintTracker

/**
 * A [ConstraintController] implements a set of common patterns for tracking
 * [WorkSpec]'s with specific constraints.
 *
 *
 * T is the type associated with the information the constraint tracks.
 */
abstract class ConstraintController<T>(private val tracker: ConstraintTracker<T>) :
    ConstraintListener<T> {
    /**
     * Listener used by [ConstraintController].
     */
    interface Listener {
        /**
         * Notifies classes that the given WorkSpecs are now unconstrained.
         */
        fun onConstraintMet(workSpecs: List<WorkSpec>)

        /**
         * Notifies classes that the given WorkSpecs are now constrained.
         */
        fun onConstraintNotMet(workSpecs: List<WorkSpec>)
    }

    /**
     * Only one listener is held; setListener replaces it.
     */
    private var mListener: Listener? = null
    private val mMatchingWorkSpecs = ArrayList<WorkSpec>()
    /**
     * Ids of mMatchingWorkSpecs, used by isConstrained. They are rebuilt together with that list
     * in replaceWorkSpecs.
     */
    private val mMatchingWorkSpecIds = ArrayList<String>()
    /**
     * Last value from the tracker. It is null until the first onStateChanged, and notifyListener
     * reports null as not met.
     */
    private var mCurrentValue: T? = null

    /**
     * A helper method to check if a `workSpecId` is constrained.
     *
     * @param workSpecId The [WorkSpec] to check if it is constrained.
     * @return `true` if the `workSpecId` is constrained.
     */
    fun isConstrained(workSpecId: String): Boolean {
        // Returns false before any value has arrived, even for a matching id.
        return mCurrentValue != null && isSatisfied(mCurrentValue!!) && mMatchingWorkSpecIds.contains(
            workSpecId
        )
    }

    /**
     * Replaces the [WorkSpec]'s tracked by this controller.
     *
     * @param workSpecs A list of [WorkSpec]'s to track.
     */
    fun replaceWorkSpecs(workSpecs: Iterable<WorkSpec>) {
        // Both lists are cleared first so WorkSpecs missing from the new set stop being tracked.
        mMatchingWorkSpecs.clear()
        mMatchingWorkSpecIds.clear()

        // Add all the matching WorkSpecs
        for (workSpec in workSpecs) {
            if (matchesConstraint(workSpec)) {
                mMatchingWorkSpecs.add(workSpec)
            }
        }

        // Add all the IDs of the matching WorkSpecs
        for (workSpec in mMatchingWorkSpecs) {
            mMatchingWorkSpecIds.add(workSpec.id)
        }

        // Stop listening when nothing matches, otherwise start listening
        if (mMatchingWorkSpecs.isEmpty()) {
            // An empty set unregisters, so the tracker keeps no listener that has nothing to
            // report.
            tracker.removeListener(this)
        } else {
            tracker.addListener(this)
        }
        // Reports the new set against the last known value right away, without waiting for a state
        // change. Nothing is sent if the set is empty or no listener is set.
        notifyListener(mListener, mCurrentValue)
    }

    /**
     * Resets the [ConstraintController] to be empty allowing any listeners to
     * be unsubscribed.
     */
    fun reset() {
        if (!mMatchingWorkSpecs.isEmpty()) {
            mMatchingWorkSpecs.clear()
            mMatchingWorkSpecIds.clear()
            tracker.removeListener(this)
        }
    }

    /**
     * Sets a listener for this [ConstraintController]. This controller only
     * supports one [Listener].
     */
    fun setListener(listener: Listener?) {
        // This is an identity check, so setting the same listener again sends no repeat
        // notification.
        if (mListener !== listener) {
            mListener = listener
            notifyListener(listener, mCurrentValue)
        }
    }

    /**
     * @param value The state data associated with this constraint.
     * @return `true` if the constraint is not met for this value
     */
    abstract fun isSatisfied(value: T): Boolean

    /**
     * @param workSpec The [WorkSpec] to check
     * @return `true` if the current instance is tracking the `workSpec`
     */
    abstract fun matchesConstraint(workSpec: WorkSpec): Boolean

    /**
     * Notifies the listener about which WorkSpecs match their constraints.
     *
     * @param listener The [Listener] to notify
     * @param state    The current state of T for the controller
     */
    private fun notifyListener(listener: Listener?, state: T?) {
        if (!mMatchingWorkSpecs.isEmpty() && listener != null) {
            // When isSatisfied returns true the constraint is not met, and a missing value is
            // treated the same way.
            if (state == null || isSatisfied(state)) {
                listener.onConstraintNotMet(mMatchingWorkSpecs)
            } else {
                listener.onConstraintMet(mMatchingWorkSpecs)
            }
        }
    }

    override fun onStateChanged(state: T) {
        // Stored before notifying so isConstrained agrees with what the listener is told.
        mCurrentValue = state
        notifyListener(mListener, state)
    }
}
