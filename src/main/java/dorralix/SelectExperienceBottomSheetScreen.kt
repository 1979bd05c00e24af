/*
 * Shows a bottom sheet for picking one experience and sends the pick back to whoever opened it.
 * The screen composable limits a column to between 20% and 80% of the screen height, puts a header
 * on top and passes its array to the component. The component turns each item into a
 * single-selection entry, draws a logo and an expandable description for each row, and converts
 * the chosen item with toCacheModel. The screen converts it back with fromCacheModel and returns
 * it through the ResultBackNavigator.
 */
package dorralix

import app.experience.model.Experience
import com.ramcosta.composedestinations.result.ResultBackNavigator
import app.commonui.models.ExperienceUiModel as ExperienceItem
import app.commonui.models.fromCacheModel
import app.commonui.models.toCacheModel
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import commonui.components.ExpandableTextComponent
import commonui.components.HorizontalSpacer
import bottomsheet.SingleSelectionBottomSheet
import bottomsheet.BottomSheetHeader
import bottomsheet.SingleSelectionBottomSheetItem
import ui.ext.testTag
import com.selmeto.commonui.core.utils.TestTagType
import app.destinations.ExperienceGalleryImagesDestination
import app.theme.DescriptionTextColor
import app.theme.CustomTextStyle
import res.R

/**
 * experiences is a function, so the list is rebuilt each time the sheet asks for its values;
 * selected may be null and is used only as the initial value.
 */
@Composable
fun SelectExperienceBottomSheetComponent(
    screenName: String,
    experiences: () -> List<ExperienceItem>,
    selected: ExperienceItem?,
    onValueSelected: (Experience) -> Unit,
    rootNavController: NavController,

    ) {
    // Shared as placeholder, error and fallback image for every logo
    val placeholder = painterResource(R.drawable.experience_placeholder)
    SingleSelectionBottomSheet<ExperienceItem>(
        titleResId = R.string.select_experience_title,
        values = {
            experiences().map {
                // The entry's label is the item's name, and the item itself is the value handed
                // back when it is selected.
                SingleSelectionBottomSheetItem(it.name, it)
            }
        },
        initialValue = selected,
        itemContent = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The logo is cropped to a fixed 100 dp width, and the shared placeholder shows
                // while loading, when loading fails, and when logo is null.
                AsyncImage(
                    model = it.logo,
                    contentDescription = null,
                    modifier = Modifier.width(100.dp).testTag(screenName, "experience_logo", TestTagType.Image),
                    placeholder = placeholder,
                    error = placeholder,
                    fallback = placeholder,
                    contentScale = ContentScale.Crop
                )
                HorizontalSpacer()
                // The description collapses to three lines and takes the rest of the row's width.
                // Its link navigates the root controller, not the sheet, to the gallery route
                // built by ExperienceGalleryImagesDestination.createRoute.
                ExpandableTextComponent(text = it.description,
                    modifier = Modifier.weight(1f),
                    maxLines = 3,
                    textStyle = CustomTextStyle.body.copy(color = DescriptionTextColor),
                    buttonStyle = CustomTextStyle.link.copy(color = MaterialTheme.colors.primary),
                    onClick ={
                      rootNavController.navigate(ExperienceGalleryImagesDestination.createRoute(it).route)
                    })
            }
        },
        onValueSelected = { onValueSelected(it.toCacheModel()) }
    )
}

/**
 * Adapts the component to a navigation destination: the array is copied to a new list on each
 * read, and the chosen item goes back to the caller through resultNavigator.
 */
@Composable
fun SelectExperienceBottomSheetScreen(
    screenName: String,
    rootNavController: NavController,
    experiencesList: Array<ExperienceItem>,
    selected: ExperienceItem?,
    resultNavigator: ResultBackNavigator<ExperienceItem>,
){
    val screenHeight = LocalConfiguration.current.screenHeightDp
    val dialogHeaderHeight = (screenHeight * 0.2).dp
    val dialogMaxHeight = (screenHeight * 0.8).dp
    // For example, on a screen 800 dp tall the sheet stays between 160 dp and 640 dp.
    Column(modifier = Modifier.heightIn(min = dialogHeaderHeight, max = dialogMaxHeight)) {
        BottomSheetHeader()
        SelectExperienceBottomSheetComponent(
            screenName = screenName,
            experiences = {
                experiencesList.toList()
            },
            selected = selected,
            onValueSelected = {
                // Return the data to the opener
                resultNavigator.navigateBack(it.fromCacheModel())
            },
            rootNavController = rootNavController
        )
    }

}
