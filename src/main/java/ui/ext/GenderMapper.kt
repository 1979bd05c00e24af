/*
 * Maps each gender to its label resource id, with no fallback branch.
 */
package ui.ext

import app.resource.ResourceIds
import app.user.model.Gender

fun Gender.getLabelRes(): Int {
    return when (this) {
        Gender.Male -> ResourceIds.maleLabel
        Gender.Female -> ResourceIds.femaleLabel
    }
}
