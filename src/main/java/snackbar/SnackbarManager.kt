/*
 * Routes snackbar requests from anywhere in the app to the scaffold attached by SnackbarContainer.
 * Each show method builds a typed SnackbarMessage and funnels into showSnackbar, which encodes it
 * to JSON and launches it on the attached coroutine scope after cancelling the job of any earlier
 * snackbar. attachScaffold must run before any show call; until then requests are logged and
 * dropped. String resources are resolved through a Context injected from Koin at call time.
 */
package snackbar

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material.ScaffoldState
import app.pagination.Resource
import app.resource.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import ui.ext.getDetailedErrorMessage

internal object SnackbarManager : KoinComponent {
    private var scope: CoroutineScope? = null
    private var scaffoldState: ScaffoldState? = null
    private var currentJob: Job? = null

    /**
     * The default ignores no error; attachScaffold replaces it with the container's filter.
     */
    private var shouldIgnoreFilter: (Resource.Error<*>) -> Boolean = { false }

    init {
        cancelJob()
    }

    fun attachScaffold(
        scope: CoroutineScope,
        scaffoldState: ScaffoldState,
        shouldIgnoreErrorSnackMessage: (Resource.Error<*>) -> Boolean
    ) {
        this.scope = scope
        this.scaffoldState = scaffoldState
        this.shouldIgnoreFilter = shouldIgnoreErrorSnackMessage
    }

    /**
     * Does nothing when no job exists; otherwise cancels it and keeps a fresh standalone Job in
     * its place, so currentJob stays non-null after the first snackbar.
     */
    private fun cancelJob() {
        currentJob?.let {
            it.cancel()
            currentJob = Job()
        }
    }

    fun showErrorResource(
        @StringRes messageResourceId: Int,
        @DrawableRes prefixIconResId: Int? = null,
        actionLabel: String? = null
    ) {
        val context: Context by inject()
        showSnackbar(
            messageParams = SnackbarMessage(
                message = context.getString(messageResourceId),
                icon = prefixIconResId,
                type = SnackbarType.Error
            ),
            actionLabel = actionLabel
        )
    }

    fun showError(
        error: Resource.Error<*>,
        @DrawableRes prefixIconResId: Int? = null,
        actionLabel: String? = null
    ) {
        // Injection is lazy, so an error dropped by the filter below returns before Koin is ever
        // asked for the Context.
        val context: Context by inject()
        if (shouldIgnoreFilter(error)) return
        showSnackbar(
            messageParams = SnackbarMessage(
                message = error.getDetailedErrorMessage(context),
                icon = prefixIconResId,
                type = SnackbarType.Error
            ),
            actionLabel = actionLabel
        )
    }

    @Suppress("UNUSED")
    fun showErrorMessage(
        message: String,
        @DrawableRes prefixIconResId: Int? = null,
        actionLabel: String? = null
    ) {
        showSnackbar(
            messageParams = SnackbarMessage(
                message = message,
                icon = prefixIconResId,
                type = SnackbarType.Error
            ),
            actionLabel = actionLabel
        )
    }

    /**
     * Notifications carry a separate title and never an icon or action label.
     */
    fun showNotification(title: String, message: String) {
        showSnackbar(
            messageParams = SnackbarMessage(
                title = title,
                message = message,
                type = SnackbarType.Notification
            )
        )
    }


    //region Success
    fun showSnackbar(
        messageParams: SnackbarMessage,
        actionLabel: String? = null
    ) {
        // Both checks guard against calls made before any SnackbarContainer has been composed.
        if (scope == null) {
            Timber.e("SnackbarManager coroutine scope is not been initialized!")
            return
        }
        if (scaffoldState == null) {
            Timber.e("SnackbarManager scaffold state is not been initialized!")
            return
        }

        // The whole SnackbarMessage, type included, travels as a JSON string in the snackbar's
        // message field.
        val message = Json.encodeToString(messageParams)
        // Cancelling the earlier launch stops its suspended showSnackbar, so a new message
        // replaces the visible one instead of waiting behind it in the host state's queue.
        if (currentJob != null) cancelJob()
        currentJob = scope?.launch {
            scaffoldState?.snackbarHostState?.showSnackbar(
                message = message,
                actionLabel = actionLabel
            )
            // showSnackbar suspends until the snackbar is dismissed or its action is taken; only
            // then is the job referenced by currentJob cancelled and replaced.
            cancelJob()
        }
    }

    fun showMessage(
        messageParams: SnackbarMessage,
        actionLabel: String? = null
    ) {
        showSnackbar(messageParams = messageParams, actionLabel = actionLabel)
    }

    fun showMessage(
        @StringRes messageResourceId: Int,
        actionLabel: String? = null
    ) {
        val context: Context by inject()
        // Resolves the text and delegates to the String overload, so the type is left to
        // SnackbarMessage's default.
        showMessage(message = context.getString(messageResourceId), actionLabel = actionLabel)
    }

    fun showMessage(
        message: String,
        actionLabel: String? = null
    ) {
        showSnackbar(messageParams = SnackbarMessage(message = message), actionLabel = actionLabel)
    }

    fun showSuccessResource(
        @StringRes messageResourceId: Int,
        actionLabel: String? = null
    ) {
        val context: Context by inject()
        showSnackbar(
            messageParams = SnackbarMessage(
                message = context.getString(messageResourceId),
                type = SnackbarType.Success
            ),
            actionLabel = actionLabel
        )
    }

    fun showSuccess(
        title: String? = null,
        actionLabel: String? = null
    ) {
        // A given title is used as-is, even an empty one; only a null title falls back to the
        // resource below.
        var message = title ?: ""
        if (title == null) {
            // Falls back to the generic success text when no title is given
            val context: Context by inject()
            message = context.getString(R.string.success)
        }
        showSnackbar(
            messageParams = SnackbarMessage(
                message = message,
                type = SnackbarType.Success
            ),
            actionLabel = actionLabel
        )
    }
    //endregion
}
