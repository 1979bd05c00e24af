/*
 * Draws an icon, a title with any number of description lines below it, and a trailing control,
 * either inside a padded card or bare. The same content lambda serves both layouts, so Card and
 * Plain differ only in the wrapper and its margin.
 */
package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** Card draws the info in a card; Plain draws it without one. */
enum class InfoCardType { Card, Plain }

/**
 * A title with description lines and an action (close) button; the button turns into a progress
 * indicator while isLoading.
 */
@Composable
fun InfoCardComponent(
    title: String,
    descriptions: List<String>,
    icon: @Composable () -> Unit,
    titleStyle: TextStyle,
    descriptionStyle: TextStyle,
    isLoading: Boolean,
    type: InfoCardType,
    onActionClick: () -> Unit
) {
    // Built once as a lambda so that the Card and Plain branches below show exactly the same
    // content. Only one of the two branches invokes it.
    val content: @Composable () -> Unit = {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            icon()
            // weight(1f) gives the text column all the width left after the icon and the trailing
            // control, so long text wraps instead of pushing the button off the row. An empty
            // descriptions list leaves just the title.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, style = titleStyle)
                descriptions.forEach { Text(text = it, style = descriptionStyle) }
            }
            // While loading, the spinner replaces the button, so onActionClick can't be triggered
            // until isLoading is false again.
            if (isLoading) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp))
            } else {
                IconButton(onClick = onActionClick) { Icon(Icons.Filled.Close, contentDescription = null) }
            }
        }
    }
    // Only Card adds the 20dp horizontal margin. Plain keeps just the row's own 16dp padding.
    if (type == InfoCardType.Card) Card(modifier = Modifier.padding(horizontal = 20.dp)) { content() } else content()
}
