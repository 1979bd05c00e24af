/*
 * Serialized data identifies this enum by its @SerialName, not the class name, so renaming the
 * class leaves stored values readable.
 */
package app.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.presentation.common.enums.DradeVikMode")
enum class SelectionMode {
    SingleSelection,
    MultiSelection
}
