package app.automation

import androidx.compose.ui.Modifier
import com.selmeto.commonui.core.utils.ElementType
import ui.ext.testTag

/** Test tag from screen, component and element type, as ui.ext.testTag builds it. */
fun Modifier.automationTag(screenName: String, componentName: String, elementType: ElementType) =
    testTag(screenName, componentName, elementType)
