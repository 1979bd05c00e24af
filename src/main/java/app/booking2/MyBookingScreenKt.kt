/*
 * Shows a top bar and a two-tab row that switches between upcoming and past bookings, each list
 * drawn by composeBookingList from its own view model. The selected tab index is the screen's only
 * local state: the tab argument sets its first value, rememberSaveable keeps it across recreation,
 * and taps on the tab row update it. Tapping a list item navigates to order details with the
 * item's id and an order type matching the visible tab. The back button in the top bar navigates
 * up.
 */
package app.booking2

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.destinations.OrderDetailsScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import app.order5.OrderType
import app.resource.ResourceIds
import commonui.components.VerticalSpacer
import utils.withFontScalingDp
import org.koin.androidx.compose.koinViewModel
import presentation.components.BookingTabRow
import presentation.components.TabItem
import presentation.components.TextOnlyTopAppBarComponent

/**
 * The Scaffold content lambda ignores its padding parameter, so the lint warning for that is
 * suppressed.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun MyBookingScreen(
    navigator: DestinationsNavigator,
    tab: BookingTab = BookingTab.UpComing,
    upcomingViewModel: UpcomingBookingListViewModel = koinViewModel(),
    historyViewModel: BookingHistoryViewModel = koinViewModel()
) {

    // Index 0 means upcoming and 1 means history, matching the order of the TabItems passed to
    // BookingTabRow. Because rememberSaveable has no keys, the tab argument only seeds the first
    // value, and later changes to it are ignored while saved state exists.
    var selectedTabIndex by rememberSaveable {
        mutableStateOf(
            when (tab) {
                BookingTab.UpComing -> 0
                BookingTab.History -> 1
            }
        )
    }

    Scaffold(topBar = {
        TextOnlyTopAppBarComponent(
            title = stringResource(ResourceIds.myBookingsTitle),
            onBackClick = { navigator.navigateUp() })
    }) {
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VerticalSpacer(height = 24.dp)
            BookingTabRow(
                listOf(TabItem(stringResource(ResourceIds.upcomingTabTitle)), TabItem(stringResource(ResourceIds.historyTabTitle))),
                selectedTabIndex,
                Modifier
                    .padding(horizontal = 16.dp)
                    .width(244.withFontScalingDp),
                onClickTab = { index -> selectedTabIndex = index }
            )
            // Any index other than 0 shows the history list.
            if (selectedTabIndex == 0) {
                composeBookingList(upcomingViewModel, onItemClicked = {
                    navigator.navigate(
                        OrderDetailsScreenDestination.build(
                            it.id,
                            orderScreenType = OrderType.UpcomingOrder
                        )
                    )
                })
            } else {
                // This navigation matches the upcoming branch except that it passes
                // OrderType.HistoryOrder instead of OrderType.UpcomingOrder.
                composeBookingList(historyViewModel, onItemClicked = {
                    navigator.navigate(
                        OrderDetailsScreenDestination.build(
                            it.id,
                            orderScreenType = OrderType.HistoryOrder
                        )
                    )
                })
            }
        }
    }
}
