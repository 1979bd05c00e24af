package completeprofile

import presentation.components.CircularProfileImage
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
import commonui.components.ButtonState
import commonui.components.PrimaryButtonComponent
import commonui.components.PrimaryButtonComponentStyle
import commonui.components.VerticalSpacer
import coil.compose.rememberAsyncImagePainter
import commonui.form.FormComponent
import java.time.LocalDate
import kotlinx.coroutines.Job
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import ui.ext.testTagText
import app.theme.AppTypography
import app.theme.InfoColor
import models2.UserUIModel

// Scaffold content of the complete-profile screen.
internal class CompleteProfileContent(
    private val focusManager: androidx.compose.ui.focus.FocusManager,
    private val showInfo: Boolean,
    private val screenTag: String,
    private val buttonState: ButtonState,
    private val viewModel: CompleteProfileViewModel,
    private val pictureEnabled: Boolean,
    private val selectionState: MutableState<ProfileSelection?>,
    private val openSheet: () -> Job,
    private val firstFocusRequester: androidx.compose.ui.focus.FocusRequester,
    private val secondFocusRequester: androidx.compose.ui.focus.FocusRequester,
    private val birthDateState: State<LocalDate?>,
    private val birthDateCheck: State<Boolean>,
    private val nameState: MutableState<String?>,
    private val showErrorsState: MutableState<Boolean>,
    private val fieldsValidState: MutableState<Boolean>,
    private val fieldTextState: State<String>,
    private val appNavigator: DestinationsNavigator,
    private val navController: androidx.navigation.NavController,
    private val uiState: State<NavAction>,
    private val userModel: UserUIModel?,
    private val secondaryActionVisible: MutableState<Boolean>,
    private val secondaryActionKey: String,
    private val secondaryActionState: MutableState<String?>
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
                    onClick = RequestFocusAction(focusManager)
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
                            .testTagText(screenTag, "profile_picture", "image")
                            .size(124.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // With no picked file this falls back to the avatar; its image may be null
                    // when nothing is selected.
                    CircularProfileImage(viewModel.selectedAvatar.value?.url, 124.dp)
                }
                // Keyed on its three inputs, so the action object is rebuilt only when one of them
                // changes.
                IconButton(
                    onClick = remember(pictureEnabled, selectionState, openSheet) {
                        PictureClickAction(pictureEnabled, openSheet, selectionState)
                    },
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .testTagText(screenTag, "edit_picture", "button"),
                    enabled = pictureEnabled,
                    content = ComposableSingletons.profileActionLambda
                )
            }
            VerticalSpacer(48.dp)
            // The info row and its 20dp gap below appear together; without showInfo the form
            // starts right after the 48dp spacer.
            if (showInfo) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTagText(screenTag, "info", "text"),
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
            FormComponent(
                ProfileStateSupplier(viewModel),
                { CompleteProfileFields(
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
                ).buildFields() },
                changeObservers = GenderOptionsProvider(viewModel)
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
                    PrimaryButtonComponent(
                        modifier = Modifier
                            .weight(1f)
                            .testTagText(screenTag, "maybe_later", "button"),
                        style = PrimaryButtonComponentStyle.Outlined,
                        state = ButtonState.Idle,
                        labelRes = R.string.maybe_later,
                        onClick = { navigateToHome(appNavigator, navController) }
                    )
                    Spacer(modifier = Modifier.width(32.dp))
                }
                PrimaryButtonComponent(
                    modifier = Modifier
                        .weight(1f)
                        .testTagText(screenTag, "save", "button"),
                    state = when {
                        // Order matters: invalid fields disable save even while loading, and
                        // loading wins over canSubmit. Valid fields, Loading state and submit
                        // disabled give Loading.
                        !fieldsValidState.value -> ButtonState.Disabled
                        uiState.value is NavAction.Active -> ButtonState.Loading
                        viewModel.canSubmit.value -> ButtonState.Idle
                        else -> ButtonState.Disabled
                    },
                    labelRes = R.string.save,
                    onClick = ContinueClickAction(focusManager, viewModel, userModel, nameState)
                )
            }
            // The extra button uses the buttonState passed in, not the save button's computed
            // state.
            if (secondaryActionVisible.value) {
                VerticalSpacer(16.dp)
                PrimaryButtonComponent(
                    R.string.secondary_action,
                    SubmitProfileAction(appNavigator, viewModel, secondaryActionKey, fieldTextState, secondaryActionState),
                    Modifier.fillMaxWidth(),
                    style = PrimaryButtonComponentStyle.Outlined,
                    state = buttonState
                )
            }
        }
    }
}
