package app.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.destinations.MyProfileDestination
import app.destinations.NotificationCenterScreenDestination
import app.notification2.UnReadNotificationCount
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.user.model.User
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch
import presentation.components.CircularProfileImage
import components.TopAppBarComponent

@Composable
fun MainScreenTopBar(

    scaffoldState: ScaffoldState,
    navController: DestinationsNavigator,
    user: User?,
    unReadNotificationCount: UnReadNotificationCount?

) {

    val scope = rememberCoroutineScope()

    TopAppBarComponent(
        title = MainScreenTopBarComposables.topBarLambda1,
        navigationIcon = {
            IconButton(
                onClick = {
                    scope.launch {
                        scaffoldState.drawerState.open()
                    }
                },

                content = MainScreenTopBarComposables.topBarLambda2

            )
        },
        actions = {

            if (user != null) {

                val thereIsUnReadNotification = (unReadNotificationCount?.unReadNotificationCount?.toInt()
                    ?: 0) > 0

                IconButton(
                    onClick = {
                        navController.navigate(NotificationCenterScreenDestination.asRoute())
                    },
                    content = {


                        Image(
                            painter = painterResource(id = if(thereIsUnReadNotification)ResourceIdsMain.notificationUnreadIcon
                            else ResourceIdsMain.notificationIcon),
                            contentDescription = stringResource(id = ResourceIds.notificationsDescription),
                            modifier = Modifier.size(24.dp)
                        )

                    }
                )


                Box (modifier = Modifier.padding(start = 0.dp, end = 16.dp)) {
                    CircularProfileImage(
                        url = user.photoUrl,
                        48.dp,
                        onClick =  {
                            navController.navigate(
                                MyProfileDestination
                            )
                        }
                    )
                }

            }


        },

        )



}
