/*
 * Draws a single-line search field that owns its query text and focus flag, rather than taking
 * them from the caller. Focus picks the leading icon, and a non-empty query shows a clear button.
 * Typing, clearing and the Done key are reported through optional callbacks. The private helpers
 * at the end wrap every read and write of the two state holders.
 */
package presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import app.resource.ResourceIdsMain
import app.theme.ThemeShapes
import commonui.components.TextFieldComponent

@Composable
fun SearchFieldComponent(
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester? = null,
    label: String = "",
    placeholder: String = "",
    onClear: (() -> Unit)? = null,
    onSearch: (() -> Unit)? = null,
    onQueryChanged: (String) -> Unit = {}
) {
    // The query uses plain remember, so it is not restored from saved state, while the focus flag
    // goes through rememberSaveable.
    val searchQuery = remember { createSearchQueryState() }
    val isFocused = rememberSaveable { createFocusState() }

    // Reading the state values here makes the icon choice and clear button recompose whenever they
    // change.
    val currentQuery = readQuery(searchQuery)
    val currentFocus = readFocus(isFocused)

    val leadingIconRes = if (currentFocus) {
        ResourceIdsMain.focusedSearchIcon
    } else {
        ResourceIdsMain.unfocusedSearchIcon
    }

    // Setting the query to null rather than an empty string empties the field and hides the clear
    // button, and onQueryChanged is not called here; only onClear is.
    val clearAction: () -> Unit = {
        writeQuery(searchQuery, null)
        onClear?.invoke()
    }

    // The clear button is only shown while there is a query to clear
    val trailingContent: (@Composable () -> Unit)? = if (!currentQuery.isNullOrEmpty()) {
        {
            IconButton(onClick = clearAction) {
                Icon(imageVector = Icons.Default.Clear, contentDescription = null)
            }
        }
    } else {
        null
    }

    val leadingContent: @Composable () -> Unit = {
        Image(painter = painterResource(id = leadingIconRes), contentDescription = null)
    }

    TextFieldComponent(
        modifier = modifier,
        focusRequester = focusRequester,
        value = currentQuery,
        placeholder = placeholder,
        hint = label,
        singleLine = true,
        leadingIcon = leadingContent,
        trailingIcon = trailingContent,
        shape = ThemeShapes.textFieldShape(),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(
            onDone = { onSearch?.invoke() }
        ),
        onFocusChanged = { focusState ->
            writeFocus(isFocused, focusState.isFocused)
        },
        onValueChange = { value ->
            writeQuery(searchQuery, value)
            onQueryChanged(value)
        }
    )
}

/**
 * Starting at null means the field opens empty with no clear button.
 */
private fun createSearchQueryState(): MutableState<String?> = mutableStateOf(null)

private fun readQuery(state: MutableState<String?>): String? = state.value

private fun writeQuery(state: MutableState<String?>, value: String?) {
    state.value = value
}

private fun createFocusState(): MutableState<Boolean> = mutableStateOf(false)

private fun readFocus(state: MutableState<Boolean>): Boolean = state.value

private fun writeFocus(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
