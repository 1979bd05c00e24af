/*
 * Draws the list from four NotificationCenterViewModel flows: notifications, paging state, delete
 * state and refreshing, each collected as Compose state. One effect clears the tray, then shows
 * error events as snackbars. The body picks one view: a full-screen error or empty text only when
 * no notification is loaded, otherwise the list. The list's last row triggers loadPage, and its
 * footer spins while a page loads. NotificationItem draws one row and shows a spinner on the row
 * whose position matches deleteState.
 */
package app.notificationcenter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.commonui.models.NotificationUIModel
import app.commonui.models.toNotificationUIModel
import app.notification2.Notification
import app.pagination.PaginatorState
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.selmeto.commonui.core.utils.DateFormatter
import commonui.components.LoadingIndicator
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel
import presentation.components.ErrorViewComponent
import presentation.components.TextOnlyTopAppBarComponent
import snackbar.SnackbarManager

/**
 * The user's notifications, newest first, a page at a time. Pulling down reloads the first page,
 * reaching the end loads the next one. Tapping a notification hands it back to the screen that
 * opened this one, which opens what it points at and marks it read; the bin deletes it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NotificationCenterScreen(
    navigator: DestinationsNavigator,
    resultReceiver: ResultBackNavigator<NotificationUIModel>,
    viewModel: NotificationCenterViewModel = koinViewModel(),
) {
    val notifications by viewModel.notifications.collectAsState()
    val pagingState by viewModel.pagingState.collectAsState()
    val deleteState by viewModel.deleteState.collectAsState()
    val refreshing by viewModel.refreshing.collectAsState()
    // The indicator follows refreshing, and a pull calls refresh.
    val pullRefreshState = rememberPullRefreshState(refreshing, { viewModel.refresh() })

    // The notifications are on screen now, so those still in the system tray are cleared.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once each time the screen enters composition. clearAll is
        // called before events start being collected.
        viewModel.clearAll()
        viewModel.screenEvents.collectLatest { event ->
            if (event is NotificationEvent.ShowErrorMessageEvent) {
                SnackbarManager.showError(event.error)
            }
        }
    }

    Scaffold(
        topBar = {
            TextOnlyTopAppBarComponent(
                modifier = Modifier.background(ThemeColors.appThemeColor(MaterialTheme.colors)),
                title = stringResource(R.string.notifications),
                onBackClick = { navigator.navigateUp() },
            )
        },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .pullRefresh(pullRefreshState),
        ) {
            // Copied to a local val because a delegated property can't be smart cast, and
            // state.error needs the cast to Error.
            val state = pagingState
            // The error view replaces the screen only when nothing is loaded. With items on
            // screen, an Error state keeps the list. It shows no footer, and no row triggers
            // loadPage, since that needs Idle.
            if (notifications.isEmpty() && state is PaginatorState.Error<*>) {
                ErrorViewComponent(
                    modifier = Modifier.fillMaxSize(),
                    error = state.error,
                    onRetry = { viewModel.loadPage() },
                )
            } else if (notifications.isEmpty() && state == PaginatorState.Exhausted) {
                Text(
                    text = stringResource(R.string.notification_center_empty),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(32.dp),
                    style = CustomTextStyle.largeRegular.copy(color = ThemeColors.descriptionColor),
                    textAlign = TextAlign.Center,
                )
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Keys are the ids, so row state stays with its notification when rows shift
                    // after a delete. LazyColumn rejects duplicate keys, so ids must be unique in
                    // the list.
                    itemsIndexed(notifications, key = { _, item -> item.id }) { index, item ->
                        // The last item asks for the next page while more are left.
                        if (index == notifications.lastIndex && state == PaginatorState.Idle) {
                            // Keyed on the size, the same last row asks again only when the count
                            // changes. For example, a delete in the middle of 20 items leaves 19
                            // with the same row last, and it calls loadPage again if still Idle.
                            LaunchedEffect(notifications.size) { viewModel.loadPage() }
                        }
                        NotificationItem(
                            notification = item,
                            isDeleting = (deleteState as? ViewState.Loading)?.index == index,
                            onClick = { resultReceiver.navigateBack(item.toNotificationUIModel()) },
                            onDelete = { viewModel.deleteNotification(item.id, item.isRead, index) },
                        )
                        Divider()
                    }
                    if (state == PaginatorState.Loading) {
                        // A single spinner row is added after the items while a page is loading.
                        item(content = NotificationCenterSingletons.loadingItem)
                    }
                }
            }
            // Declared last in the Box, so it draws over the list at the top centre.
            PullRefreshIndicator(
                refreshing = refreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }
    }
}

/**
 * One notification row: unread dot, title, body, relative time, and a trailing delete button or
 * spinner.
 */
@Composable
private fun NotificationItem(
    notification: Notification,
    isDeleting: Boolean,
    onClick: () -> Unit,
    onDelete: () -> Unit,
) {
    val context = LocalContext.current
    // The whole row is clickable. The delete button handles its own taps, so the bin does not also
    // trigger onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(start = 20.dp, top = 16.dp, bottom = 16.dp, end = 8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Unread notifications carry a dot before the title.
        Box(
            modifier = Modifier
                .padding(top = 6.dp)
                .size(8.dp)
                .background(
                    if (notification.isRead) androidx.compose.ui.graphics.Color.Transparent else ThemeColors.primaryColor,
                    CircleShape,
                ),
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) lets the text take the leftover width and keeps the button at the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = notification.title,
                style = CustomTextStyle.sp18LargeBold.copy(color = ThemeColors.titleColor),
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = notification.body,
                style = CustomTextStyle.largeRegular.copy(color = ThemeColors.descriptionColor),
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The time is shown relative to now, worked out from createdAt.
            Text(
                text = DateFormatter.getTimeAgo(context, notification.createdAt),
                style = CustomTextStyle.largeRegular.copy(color = ThemeColors.descriptionColor),
            )
        }
        // While deleting, the button is swapped for a 24dp spinner with 12dp padding on each side,
        // 48dp in all, the IconButton's default size, so the row keeps its layout and the bin
        // can't be tapped twice.
        if (isDeleting) {
            LoadingIndicator(size = 24.dp, modifier = Modifier.padding(12.dp))
        } else {
            IconButton(onClick = onDelete) {
                Icon(
                    painter = painterResource(R.drawable.ic_delete),
                    contentDescription = stringResource(R.string.notification_center_delete),
                    tint = ThemeColors.descriptionColor,
                )
            }
        }
    }
}
