/*
 * Creates NotificationCenterViewModel from a NotificationRepository and two notification use
 * cases, each resolved from the scope by class with no qualifier. They are passed in the order
 * repository, get, delete.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.notificationcenter.NotificationCenterViewModel
import app.notifications.NotificationRepository
import app.notification3.DeleteNotificationUseCase
import app.notification3.GetNotificationsUseCase

class NotificationCenterViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The repository is passed to the view model directly, alongside the use cases. Its
        // definition must be reachable from this scope, just like theirs.
        val notificationRepository: NotificationRepository = scope.get(NotificationRepository::class, null, null)
        val getNotificationsUseCase: GetNotificationsUseCase = scope.get(GetNotificationsUseCase::class, null, null)
        val deleteNotificationUseCase: DeleteNotificationUseCase = scope.get(DeleteNotificationUseCase::class, null, null)
        return NotificationCenterViewModel(notificationRepository, getNotificationsUseCase, deleteNotificationUseCase)
    }
}
