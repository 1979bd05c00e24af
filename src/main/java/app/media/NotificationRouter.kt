/*
 * Maps an incoming push notification to an in-app destination or an external link by its type
 * string. Optional hooks run around the decision: onStart first, onNavigate just before a
 * target-based navigation, and onDefault for types that no branch handles.
 */
package app.media

import android.content.Context
import app.destinations.SytaVoScreenRouteDestination
import app.destinations.FilmDetailsDestination
import app.destinations.MyWalletScreenRouteDestination
import app.destinations.OfferDetailsScreenDestination
import app.destinations.OrderDetailsScreenDestination
import app.notification2.NotificationType
import app.notifications.OneSignalPushNotification
import app.order5.OrderType
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

object NotificationRouter {
    /**
     * Centralized navigation logic for push notifications.
     */
    fun handleNotification(
        navigator: DestinationsNavigator,
        context: Context,
        notification: OneSignalPushNotification,
        onStart: (() -> Unit)? = null,
        onNavigate: (() -> Unit)? = null,
        onDefault: (() -> Unit)? = null,
    ) {
        // Runs for every notification, before its type is resolved.
        onStart?.invoke()
        // Types match by the enum's toString(); a null or unknown string falls back to General,
        // which no branch lists, so it ends in onDefault.
        val type = NotificationType
            .values()
            .find { it.toString() == notification.type }
            ?: NotificationType.General

        when (type) {
            NotificationType.Film, NotificationType.UpcomingFilm -> {
                // The target must parse as an Int: "42" opens film 42, while "abc" or a missing
                // target does nothing, and neither onNavigate nor onDefault is called.
                notification.target?.toIntOrNull()?.let {
                    onNavigate?.invoke()
                    navigator.navigate(FilmDetailsDestination(it))
                }
            }
            NotificationType.OrderReminder, NotificationType.GenerateTicket -> {
                // The raw target string is the order id, opened as an upcoming order with no user
                // session.
                notification.target?.let {
                    onNavigate?.invoke()
                    navigator.navigate(
                        OrderDetailsScreenDestination.build(
                            orderId = it,
                            userSessionId = null,
                            orderScreenType = OrderType.UpcomingOrder,
                        ),
                    )
                }
            }
            NotificationType.Offer -> {
                notification.target?.let {
                    onNavigate?.invoke()
                    navigator.navigate(OfferDetailsScreenDestination.asRoute(it, true))
                }
            }
            NotificationType.ExternalLink, NotificationType.Survey -> {
                notification.target?.let {
                    onNavigate?.invoke()
                    ExperienceState.openLink(context, it)
                }
            }
            // The wallet and voucher branches navigate without needing a target and do not call
            // onNavigate.
            NotificationType.TopUpTransaction,
            NotificationType.ExpiredEWalletTransaction,
            NotificationType.RefundTransaction -> {
                navigator.navigate(MyWalletScreenRouteDestination.toNavRoute())
            }
            NotificationType.ExpiredSytaVoTransaction -> {
                navigator.navigate(SytaVoScreenRouteDestination.buildRoute())
            }
            else -> onDefault?.invoke()
        }
    }
}
