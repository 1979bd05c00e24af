/*
 * Declares calls that record named outcomes: plain, unique, or carrying a float value.
 */
package analytics.outcomes

interface OutcomeTracker {
    fun addOutcomeWithValue(name: String, value: Float)
    fun addUniqueOutcome(name: String)
    fun addOutcome(name: String)
}
