package completeprofile

import presentation.components.ProfileAvatar
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.R
import commonui.components.AppButton
import commonui.components.ButtonState
import commonui.components.ButtonStyle
import commonui.components.PrimaryButton
import commonui.components.SecondaryButton
import commonui.components.VerticalSpacer
import coil.compose.rememberAsyncImagePainter
import commonui.form.ProfileFormSection
import java.time.LocalDate
import kotlinx.coroutines.Job
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import ui.ext.screenTestTag
import app.theme.AppTypography
import app.theme.InfoColor
import models2.UserUIModel

// Scaffold content of the complete-profile screen.
internal class CompleteProfileContent(
    private val focusManager: e1.g_2,
    private val showInfo: Boolean,
    private val screenTag: String,
    private val buttonState: ButtonState,
    private val viewModel: CompleteProfileViewModel,
    private val pictureEnabled: Boolean,
    private val selectionState: MutableState<ProfileSelection>,
    private val openSheet: () -> Job,
    private val firstFocusRequester: androidx.compose.ui.focus.m_2,
    private val secondFocusRequester: androidx.compose.ui.focus.m_2,
    private val birthDateState: State<LocalDate>,
    private val birthDateCheck: State<Boolean>,
    private val nameState: MutableState<String>,
    private val showErrorsState: MutableState<Boolean>,
    private val fieldsValidState: MutableState<Boolean>,
    private val fieldTextState: State<String>,
    private val appNavigator: DestinationsNavigator,
    private val navController: androidx.navigation.NavController,
    private val uiState: State<SeatPlanState>,
    private val userModel: UserUIModel,
    private val secondaryActionVisible: MutableState<Boolean>,
    private val secondaryActionKey: String,
    private val secondaryActionState: MutableState<String>
) {
    /**
     * Draws the scrolling form: picture, optional info row, form section, save row and an optional
     * extra button.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The clickable has no indication and a remembered interaction source, so taps on empty
        // background show no ripple.
        Column(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = BackgroundClickAction(focusManager)
                )
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .imePadding()
                .padding(paddingValues)
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 140dp leaves 16dp beside the 124dp picture, where the edit button overlaps at the
            // bottom-right corner.
            Box(modifier = Modifier.width(140.dp)) {
                // A picked picture file takes precedence over the selected avatar.
                if (viewModel.avatarFile.value != null) {
                    Image(
                        painter = rememberAsyncImagePainter(viewModel.avatarFile.value),
                        contentDescription = stringResource(R.string.profile_picture),
                        modifier = Modifier
                            .screenTestTag(screenTag, "profile_picture", "image")
                            .size(124.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // With no picked file this falls back to the avatar; its image may be null
                    // when nothing is selected.
                    ProfileAvatar(viewModel.selectedAvatar.value?.image, 124.dp, screenTag)
                }
                // Keyed on its three inputs, so the action object is rebuilt only when one of them
                // changes.
                IconButton(
                    onClick = remember(pictureEnabled, selectionState, openSheet) {
                        EditPictureAction(pictureEnabled, openSheet, selectionState)
                    },
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .screenTestTag(screenTag, "edit_picture", "button"),
                    enabled = pictureEnabled,
                    content = CompleteProfileSingletons.editPictureIcon
                )
            }
            VerticalSpacer(48.dp)
            // The info row and its 20dp gap below appear together; without showInfo the form
            // starts right after the 48dp spacer.
            if (showInfo) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .screenTestTag(screenTag, "info", "text"),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Info,
                        contentDescription = stringResource(R.string.info),
                        tint = InfoColor
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        text = stringResource(R.string.complete_profile_info),
                        style = AppTypography.body.copy(color = InfoColor)
                    )
                }
                Spacer(modifier = Modifier.height(20.dp))
            }
            ProfileFormSection(
                ProfileFormHeader(viewModel),
                ProfileFormFields(
                    screenTag,
                    viewModel,
                    firstFocusRequester,
                    pictureEnabled,
                    secondFocusRequester,
                    selectionState,
                    openSheet,
                    birthDateState,
                    birthDateCheck,
                    focusManager,
                    nameState,
                    showErrorsState,
                    fieldsValidState,
                    fieldTextState
                ),
                footer = ProfileFormFooter(viewModel)
            )
            VerticalSpacer(20.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both buttons use weight 1f, so with showInfo they split the width left after the
                // 32dp gap; otherwise save fills the row.
                if (showInfo) {
                    SecondaryButton(
                        Modifier
                            .weight(1f)
                            .screenTestTag(screenTag, "maybe_later", "button"),
                        ButtonState.Idle,
                        R.string.maybe_later,
                        MaybeLaterAction(appNavigator, navController)
                    )
                    Spacer(modifier = Modifier.width(32.dp))
                }
                PrimaryButton(
                    Modifier
                        .weight(1f)
                        .screenTestTag(screenTag, "save", "button"),
                    when {
                        // Order matters: invalid fields disable save even while loading, and
                        // loading wins over isSaveEnabled. Valid fields, Loading state and save
                        // disabled give Loading.
                        !fieldsValidState.value -> ButtonState.Disabled
                        uiState.value is SeatPlanState.Loading -> ButtonState.Loading
                        viewModel.isSaveEnabled.value -> ButtonState.Idle
                        else -> ButtonState.Disabled
                    },
                    R.string.save,
                    onClick = SaveAction(focusManager, viewModel, userModel, nameState)
                )
            }
            // The extra button uses the buttonState passed in, not the save button's computed
            // state.
            if (secondaryActionVisible.value) {
                VerticalSpacer(16.dp)
                AppButton(
                    R.string.secondary_action,
                    SecondaryAction(appNavigator, viewModel, secondaryActionKey, fieldTextState, secondaryActionState),
                    Modifier.fillMaxWidth(),
                    style = ButtonStyle.Outlined,
                    state = buttonState
                )
            }
        }
    }
}
