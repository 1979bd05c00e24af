/*
 * Assembles a SettingsViewModel by pulling seven collaborators from the Koin scope, six use cases
 * and a NotificationRepository, in the exact order its constructor declares them.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.notifications.NotificationRepository
import app.settings.ui.SettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import user.usecases.GetPhoneStatusUseCase
import user.usecases.ObserveUserStatusUseCase
import user.usecases.DeleteAccountUseCase
import user.usecases.GetCurrentUserUseCase
import dynamicpage2.GetItemsFlowUseCase
import dynamicpage2.GetPageListUseCase

class DownloadViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Each call constructs a fresh SettingsViewModel. The lifetimes of its dependencies follow
     * their own Koin definitions, and params is unused.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = SettingsViewModel(
            scope.get<GetItemsFlowUseCase>(),
            scope.get<ObserveUserStatusUseCase>(),
            scope.get<GetPageListUseCase>(),
            scope.get<GetPhoneStatusUseCase>(),
            scope.get<DeleteAccountUseCase>(),
            scope.get<NotificationRepository>(),
            scope.get<GetCurrentUserUseCase>(),
        )
}
