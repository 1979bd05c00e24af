/*
 * Draws a black bottom navigation bar with one tappable icon-and-label item for each BottomNavTab
 * value, and routes the user to a tab's route. A tap first navigates and then reports the tab
 * through onTabSelected. The caller keeps the selected tab and passes it back as selectedTab,
 * which highlights the item whose route matches. A LaunchedEffect also navigates whenever
 * selectedTab changes.
 */
package app.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.BottomNavigation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import commonui.components.VerticalSpacer
import androidx.compose.material.Text
import app.navigation.BottomNavTab
import app.theme.AppTypography
import app.theme.bottomBarBorderColor
import app.theme.selectedNavItemColor
import app.theme.unselectedNavItemColor

@Composable
fun RowScope.CustomBottomNavItem(
    destination: BottomNavTab,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // Both painters are resolved on every composition, and isSelected only picks which one is
    // drawn.
    val activeIcon = painterResource(destination.activeIcon)
    val inActiveIcon = painterResource(destination.inActiveIcon)
    // The width uses integer division, so a 412dp-wide screen gives 82dp per item.
    Box(
        modifier = Modifier
            .height(75.dp)
            // Each item takes a fifth of the screen width
            .width((LocalConfiguration.current.screenWidthDp / 5).dp)
            .align(Alignment.CenterVertically)
            .background(Color.Transparent)
            .padding(0.dp)
            .pointerInput(Unit) {
                // The whole 75dp-high box is the tap target, not just the icon or label.
                detectTapGestures(onTap = { onClick() })
            },
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                painter = if (isSelected) activeIcon else inActiveIcon,
                contentDescription = stringResource(destination.label),
                modifier = Modifier.size(24.dp)
            )
            VerticalSpacer(4.dp)
            Text(
                stringResource(destination.label),
                style = AppTypography.navLabel,
                color = if (isSelected) selectedNavItemColor else unselectedNavItemColor
            )
        }
    }
}

@Composable
fun MainBottomBar(
    navController: NavController,
    selectedTab: BottomNavTab,
    onTabSelected: (BottomNavTab) -> Unit,
) {
    BottomNavigation(
        modifier = Modifier
            .height(82.dp)
            .border(1.dp, bottomBarBorderColor),
        backgroundColor = Color.Black,
        elevation = 0.dp
    ) {
        // Items follow the enum's declaration order, and an item counts as selected when its route
        // string equals the selected tab's route.
        for (tab in BottomNavTab.values()) {
            CustomBottomNavItem(
                tab,
                selectedTab.direction.route == tab.direction.route,
                {
                    // Navigation runs before the caller hears about the tab, so the back stack
                    // already shows the new route when onTabSelected runs.
                    navigateToTab(navController, tab)
                    onTabSelected(tab)
                }
            )
        }
    }

    // The effect runs on first composition and again each time selectedTab changes, so a tab
    // chosen elsewhere also drives navigation.
    LaunchedEffect(selectedTab) {
        navigateToTab(navController, selectedTab)
    }
}

fun navigateToTab(navController: NavController, tab: BottomNavTab) {
    navigateAndPopUp(navController, tab)
}

private fun navigateAndPopUp(navController: NavController, tab: BottomNavTab) {
    navController.navigate(tab.direction.route) {
        // Popping up to and including the graph's start destination clears the back stack, leaving
        // only the chosen tab's route.
        popUpTo(navController.graph.findStartDestination().id) { inclusive = true }
        // Single-top stops a second navigation to the route already on top from stacking a
        // duplicate entry, for example a tap followed by the effect.
        launchSingleTop = true
        restoreState = true
    }
}
