/*
 * Keeps two composable icon lambdas as object-level values, so each lambda is created once and the
 * same instance is reused wherever a composable slot takes it.
 */
package phonenumber

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    /**
     * The second argument is the icon's content description, which accessibility services read
     * aloud.
     */
    val backIconLambda: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, "Back")
    }
    val searchIconLambda: @Composable () -> Unit = {
        Icon(Icons.Default.Search, "Search")
    }
}
