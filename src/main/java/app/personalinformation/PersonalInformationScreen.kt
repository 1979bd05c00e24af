/*
 * Renders the user held by PersonalInformationViewModel as a scrolling list of label and value
 * rows under a top bar whose back action navigates up. The screen collects the view model's
 * userState and draws the rows only once it holds a user. The name, email and phone rows each
 * carry a button that navigates to the screen changing that value. Date of birth and gender are
 * display only.
 */
package app.personalinformation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.destinations.ChangeEmailFlowScreenDestination
import app.destinations.EditProfileScreenDestination
import app.destinations.RequestChangePhoneNumberScreenRouteDestination
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.VerticalSpacer
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import java.time.format.DateTimeFormatter
import org.koin.androidx.compose.koinViewModel
import presentation.components.TextOnlyTopAppBarComponent

/**
 * Shows the signed-in user's details, each with the screen that changes it.
 */
@Composable
fun PersonalInformationScreen(
    viewModel: PersonalInformationViewModel = koinViewModel(),
    navigator: DestinationsNavigator,
) {
    // Recomposes on each emission; the flow starts at null, so until the first user arrives the
    // Scaffold shows just the top bar.
    val user = viewModel.userState.collectAsState()

    Scaffold(
        topBar = {
            TextOnlyTopAppBarComponent(
                title = stringResource(id = R.string.personal_information),
                onBackClick = { navigator.navigateUp() },
            )
        }
    ) { paddingValues ->
        user.value?.let {
            // The Scaffold padding is applied before verticalScroll and the 20/24 dp padding after
            // it, so the outer inset keeps content clear of the bars while the inner margins
            // scroll with the rows.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp, vertical = 24.dp)
            ) {
                PersonalInformationItem(
                    label = stringResource(R.string.first_name),
                    value = listOfNotNull(it.firstName, it.lastName).joinToString(" "),
                    actionText = stringResource(R.string.edit_profile_hint),
                    onAction = { navigator.navigate(EditProfileScreenDestination.asRoute()) }
                )
                PersonalInformationItem(
                    label = stringResource(R.string.email),
                    value = it.email.orEmpty(),
                    actionText = stringResource(R.string.change_email),
                    onAction = {
                        navigator.navigate(ChangeEmailFlowScreenDestination.buildRoute(it.phoneNumber ?: ""))
                    }
                )
                PersonalInformationItem(
                    label = stringResource(R.string.phone_number),
                    value = it.phoneNumber.orEmpty(),
                    actionText = stringResource(R.string.change_phone_number_label),
                    onAction = { navigator.navigate(RequestChangePhoneNumberScreenRouteDestination) }
                )
                PersonalInformationItem(
                    label = stringResource(R.string.date_of_birth),
                    value = it.dateOfBirth?.format(DateTimeFormatter.ofPattern("dd MMMM yyyy")).orEmpty()
                )
                PersonalInformationItem(
                    label = stringResource(R.string.gender),
                    value = it.gender?.name.orEmpty()
                )
            }
        }
    }
}

/**
 * One row: a caption-styled label, a black title-styled value, an optional text button, then 16 dp
 * of space before the next row.
 */
@Composable
private fun PersonalInformationItem(
    label: String,
    value: String,
    actionText: String? = null,
    onAction: () -> Unit = {},
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = label,
            style = CustomTextStyle.caption.copy(color = ThemeColors.secondaryTextColor)
        )
        VerticalSpacer(4.dp)
        Text(
            text = value,
            style = CustomTextStyle.title.copy(color = Color.Black)
        )
        // Rows built without actionText get no button, so their default onAction is never reached.
        if (actionText != null) {
            TextButton(onClick = onAction) {
                Text(text = actionText)
            }
        }
        VerticalSpacer(16.dp)
    }
}
