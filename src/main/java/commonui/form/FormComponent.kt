/*
 * Renders a list of form fields in a column and registers them with a FormState. Each composition
 * builds the list, hands it to the state, attaches the change observers to every field, then draws
 * each field in order.
 */
package commonui.form

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun FormComponent(
    state: () -> FormState,
    fields: @Composable () -> List<FormField<*>>,
    modifier: Modifier = Modifier,
    changeObservers: () -> List<(Any) -> Unit> = { emptyList() },
    spacing: Dp = 16.dp
) {
    val ffs = fields()
    state().setFields(ffs)
    @Suppress("UNCHECKED_CAST")
    ffs.forEach { (it as FormField<Any>).addChangeObservers(changeObservers()) }

    Column(modifier = modifier) {
        ffs.forEach { field ->
            field.Content()
            // A spacer of the given height also follows the last field.
            Spacer(modifier = Modifier.padding(bottom = spacing))
        }
    }
}
