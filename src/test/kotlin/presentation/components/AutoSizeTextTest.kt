/*
 * Checks AutoSizeText with a Compose test rule under Robolectric. Each test places the text in a
 * fixed-size Box and reads back the font size it was actually laid out with. A long string in a
 * small box must shrink below its style's size, and a short one in a large box must keep it.
 */
package presentation.components

import android.app.Application
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutoSizeTextTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Calls the node's GetTextLayoutResult semantics action, which fills the list with the current
     * layout. It then takes the font size from that layout's input style.
     */
    private fun fontSizeOf(text: String): Float {
        val layouts = mutableListOf<TextLayoutResult>()
        rule.onNodeWithText(text).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        return layouts.first().layoutInput.style.fontSize.value
    }

    @Test
    fun shrinksTextUntilItFitsItsBox() {
        rule.setContent {
            Box(Modifier.size(width = 120.dp, height = 24.dp)) {
                // 40sp text is too big for a 120 by 24 dp box, so it has to shrink.
                AutoSizeText("Now showing in cinemas", TextStyle(fontSize = 40.sp), color = Color.Black)
            }
        }
        rule.onNodeWithText("Now showing in cinemas").assertIsDisplayed()
        assertTrue(fontSizeOf("Now showing in cinemas") < 40f)
    }

    @Test
    fun keepsTheGivenSizeWhenTheTextFits() {
        rule.setContent {
            Box(Modifier.size(width = 300.dp, height = 100.dp)) {
                AutoSizeText("Home", TextStyle(fontSize = 14.sp), color = Color.Black)
            }
        }
        rule.onNodeWithText("Home").assertIsDisplayed()
        // The 0.01 tolerance allows for float rounding.
        assertEquals(14f, fontSizeOf("Home"), 0.01f)
    }
}
