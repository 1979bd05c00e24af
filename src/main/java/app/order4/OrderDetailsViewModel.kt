/*
 * Drives the order details screen. On creation it loads the order, may refresh the wallet balance,
 * and fetches the minutes-before-cancel count, each in its own viewModelScope coroutine. Each
 * use-case flow is collected and its Resource values are mapped onto a private MutableStateFlow
 * that is exposed read-only. One-off outcomes such as errors and share intents go out as
 * ShareEvent screen events through BaseViewModel. A successful order load starts the follow-up
 * calls: other films, the QR code and the cancellation status. Sharing and downloading form a
 * chain: loadTicketLink fetches a link, then shareImage or downloadImage fetches the file and
 * saves it with ImageSaver.
 */
package app.order4

import android.content.Context
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.viewModelScope
import app.film.usecase.GetOrderOtherFilmsParams
import app.film.usecase.GetOrderOtherFilmsUseCase
import app.files.DownloadFileRequest
import app.files.OpenFileUseCase
import app.menu.usecase.CheckOrderUseCase
import app.menu.usecase.CheckOrderUseCaseParams
import app.menu.usecase.ClearSessionParams
import app.menu.usecase.ClearSessionUseCase
import app.menu.usecase.GetOrderDetailsUseCase
import app.menu.usecase.GetOrderDetailsUseCaseParams
import app.menu.usecase.GetOrderStatusUseCase
import app.menu.usecase.OrderStatusParams
import app.menu.usecase.ShareTicketUseCase
import app.menu.usecase.ShareTicketUseCaseParams
import app.order5.OrderType
import app.pagination.Resource
import appstate.FailureType
import appstate.PaymentStatus
import app.profile.usecase.GetMinVersionUseCase
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.selmeto.commonui.core.utils.DateFormatter
import com.selmeto.commonui.core.utils.ImageSaver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import qrcode.QrCodeImageState
import state.ActionState
import state.ToggleState
import viewmodels.BaseViewModel
import wallet.usecases.FetchWalletDetailedBalanceUseCase

/**
 * The use cases are supplied by the caller. args provides orderId, userSessionId, orderScreenType
 * and updateWalletBalance, and these decide which loads run.
 */
class OrderDetailsViewModel(
    private val getOrderDetailsUseCase: GetOrderDetailsUseCase,
    private val shareTicketUseCase: ShareTicketUseCase,
    private val getOrderOtherFilmsUseCase: GetOrderOtherFilmsUseCase,
    private val downloadFileUseCase: OpenFileUseCase,
    private val orderReminderUseCase: ClearSessionUseCase,
    private val removeOrderReminderUseCase: CheckOrderUseCase,
    private val fetchWalletDetailedBalanceUseCase: FetchWalletDetailedBalanceUseCase,
    private val getOrderCancellationStatusUseCase: GetOrderStatusUseCase,
    private val getMinutesCountBeforeCancelFilmUseCase: GetMinVersionUseCase,
    private val args: OrderDetailsViewModelArgs
) : BaseViewModel<ShareEvent>() {

    /**
     * Starts at Loading. loadOrderDetails replaces it, and remindMe and removeReminder later
     * rewrite only its hasReminder flag.
     */
    private val orderDetailsState = MutableStateFlow<OrderDetailsResult>(OrderDetailsResult.Loading)
    val orderDetailsStateFlow: StateFlow<OrderDetailsResult> = orderDetailsState

    /**
     * In this class Resource.Loading maps to SimpleResult.Idle. shareState is set back to
     * SimpleResult.Loading once a share image has been handed off or has failed.
     */
    private val shareState = MutableStateFlow<SimpleResult>(SimpleResult.Loading)
    val shareStateFlow: StateFlow<SimpleResult> = shareState

    /**
     * Set to Empty by updateDownloadState(true) once a downloaded image has been saved.
     */
    private val downloadState =
        MutableStateFlow<SimpleResult>(SimpleResult.Loading)
    val downloadStateFlow: StateFlow<SimpleResult> = downloadState

    /**
     * On success it holds at most four other films, picked at random by loadFilms.
     */
    private val filmsListState =
        MutableStateFlow<OrderListResult>(OrderListResult.Loading)
    val filmsListStateFlow: StateFlow<OrderListResult> = filmsListState

    private val qrCodeState = MutableStateFlow<QrCodeImageState>(QrCodeImageState.Idle)
    val qrCodeStateFlow: StateFlow<QrCodeImageState> = qrCodeState

    private val reminderState = MutableStateFlow<ActionState>(ActionState.ActionIdle)
    val reminderStateFlow: StateFlow<ActionState> = reminderState

    private val removeReminderState = MutableStateFlow<ToggleState>(ToggleState.ToggleOff)
    val removeReminderStateFlow: StateFlow<ToggleState> = removeReminderState

    /**
     * Filled only for upcoming orders whose payment status is not Cancelled.
     */
    private val cancellationState =
        MutableStateFlow<OrderCancellationResult>(OrderCancellationResult.Loading)
    val cancellationStateFlow: StateFlow<OrderCancellationResult> = cancellationState

    /**
     * Null until the use case in loadMinutesCountBeforeCancel returns a value.
     */
    private val minutesCountState = MutableStateFlow<Int?>(null)
    val minutesCountStateFlow: StateFlow<Int?> = minutesCountState

    /**
     * Null unless an UpcomingOrder load has succeeded. After that it is true only if the current
     * time was before the session showtime at the moment of loading.
     */
    var cancellationAllowed: Boolean? = null

    /**
     * The order load always starts, but the wallet refresh runs only when args.updateWalletBalance
     * is true. The three launches run concurrently, so they can finish in any order.
     */
    init {
        loadOrderDetails()
        if (args.updateWalletBalance) loadWalletBalance()
        loadMinutesCountBeforeCancel()
    }

    private fun loadMinutesCountBeforeCancel() {
        viewModelScope.launch {
            minutesCountState.value = getMinutesCountBeforeCancelFilmUseCase.execute()
        }
    }

    /**
     * Puts shareState back to Loading before emitting the ShareTicketImageFailure event, so the
     * share flow is reset whichever step failed.
     */
    private fun emitShareImageFailure() {
        shareState.value = SimpleResult.Loading
        emitScreenEvent(
            ShareEvent.ShareError(
                Resource.Error<Nothing>(
                    -3,
                    FailureType.ShareTicketImageFailure.ordinal,
                    ""
                )
            )
        )
    }

    /**
     * The only call in this class passes true. After a saved download it marks downloadState Empty
     * and also resets shareState to Loading.
     */
    private fun updateDownloadState(downloaded: Boolean) {
        if (downloaded) downloadState.value = SimpleResult.Empty
        else downloadState.value = SimpleResult.Loading
        shareState.value = SimpleResult.Loading
    }

    /**
     * Second step of sharing: downloads the file at url and saves it as a content Uri for a
     * ShareImageEvent. A null url, a download error, a null payload or a null Uri from the save
     * each end in emitShareImageFailure.
     */
    private fun shareImage(url: String?, context: Context) {
        if (url == null) emitShareImageFailure()
        else {
            // The image is downloaded on the IO dispatcher
            viewModelScope.launch(Dispatchers.IO) {
                downloadFileUseCase.open(DownloadFileRequest(url)).collect { mRes ->
                    when (mRes) {
                        is Resource.Error -> {
                            emitShareImageFailure()
                        }
                        is Resource.Loading -> {
                            // While the download is running, the share state reads Idle.
                            shareState.value = SimpleResult.Idle
                        }
                        is Resource.Success -> {
                            mRes.data?.let { imageData ->
                                val imageUri =
                                    ImageSaver.saveImageUri(imageData, context)
                                if (imageUri != null) {
                                    // The state is reset before the event is emitted, so the share
                                    // flow is back at its resting value when the screen handles
                                    // the Uri.
                                    shareState.value = SimpleResult.Loading
                                    emitScreenEvent(ShareEvent.ShareImageEvent(imageUri))
                                } else emitShareImageFailure()
                            } ?: emitShareImageFailure()
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the wallet flow to completion only for its side effects. The values it emits are
     * not read here.
     */
    private fun loadWalletBalance() {
        viewModelScope.launch {
            fetchWalletDetailedBalanceUseCase.invoke().collect()
        }
    }

    /**
     * Second step of downloading: fetches the image and saves it with ImageSaver.saveImage. A null
     * url, a download error or a null payload each emit DownloadTicketImageFailure. Unlike
     * shareImage, it does not check the result of the save.
     */
    fun downloadImage(url: String?, context: Context) {
        if (url == null)
            emitScreenEvent(
                ShareEvent.ShareError(
                    Resource.Error<Nothing>(
                        -3,
                        FailureType.DownloadTicketImageFailure.ordinal,
                        ""
                    )
                )
            )
        else viewModelScope.launch(Dispatchers.IO) {
            downloadFileUseCase.open(DownloadFileRequest(url)).collect { mRes ->
                when (mRes) {
                    is Resource.Error -> {
                        emitScreenEvent(
                            ShareEvent.ShareError(
                                Resource.Error<Nothing>(
                                    -3,
                                    FailureType.DownloadTicketImageFailure.ordinal,
                                    ""
                                )
                            )
                        )
                    }
                    is Resource.Loading -> downloadState.value = SimpleResult.Idle
                    is Resource.Success -> {
                        mRes.data?.let { imageData ->
                            ImageSaver.saveImage(imageData, context)
                            // Cleared is emitted first, and then updateDownloadState marks the
                            // download as done and resets shareState.
                            emitScreenEvent(ShareEvent.Cleared)
                            updateDownloadState(true)
                        } ?: emitScreenEvent(
                            ShareEvent.ShareError(
                                Resource.Error<Nothing>(
                                    -3,
                                    FailureType.DownloadTicketImageFailure.ordinal,
                                    ""
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Encodes content as a 700 by 700 pixel QR bitmap and converts it to an ImageBitmap for
     * Compose. Any exception from encoding becomes an Error state with
     * GenerateTicketQRCodeFailure, so observers see Loading followed by either Success or Error.
     */
    fun generateQrCode(content: String) {
        viewModelScope.launch {
            qrCodeState.value = QrCodeImageState.Loading
            try {
                val barcode = BarcodeEncoder().encodeBitmap(content, BarcodeFormat.QR_CODE, 700, 700)
                val bitmapImage = barcode.asImageBitmap()
                qrCodeState.value = QrCodeImageState.Success(bitmapImage)
            } catch (exception: Exception) {
                qrCodeState.value =
                    QrCodeImageState.Error(
                        error = Resource.Error<Nothing>(
                            -3,
                            FailureType.GenerateTicketQRCodeFailure.ordinal,
                            ""
                        )
                    )
            }
        }
    }

    /**
     * Only cityId is sent to the use case. filmId is used here to drop this order's film from the
     * results.
     */
    fun loadFilms(filmId: Int, cityId: Int) {
        viewModelScope.launch {
            getOrderOtherFilmsUseCase.invoke(
                GetOrderOtherFilmsParams(cityId)
            ).collect { mRes ->
                when (mRes) {
                    is Resource.Error -> {
                        filmsListState.value = OrderListResult.Error(error = mRes)
                    }
                    is Resource.Loading -> {
                        filmsListState.value = OrderListResult.Idle
                    }
                    is Resource.Success -> {
                        // A null list is treated as empty, which gives an empty Success.
                        val films2 = mRes.data?.toMutableList() ?: mutableListOf()
                        // The film of this order is not offered again
                        films2.removeIf { film ->
                            film.id == filmId
                        }
                        // Example: six films come back and one matches filmId, which leaves five.
                        // Shuffling and take(4) then show four of them at random. If four or fewer
                        // remain, all of them are shown in random order.
                        filmsListState.value =
                            OrderListResult.Success(
                                data = films2.asSequence().shuffled().take(4).toList()
                            )
                    }
                }
            }
        }
    }

    /**
     * An error updates the Error state and also emits a ShareError event carrying the same
     * Resource.
     */
    fun loadCancellationStatus() {
        viewModelScope.launch {
            getOrderCancellationStatusUseCase.invoke(
                OrderStatusParams(args.orderId)
            ).collect { mRes ->
                when (mRes) {
                    is Resource.Error -> {
                        cancellationState.value = OrderCancellationResult.Error(error = mRes)
                        emitScreenEvent(ShareEvent.ShareError(mRes))
                    }
                    is Resource.Loading -> {
                        cancellationState.value = OrderCancellationResult.Idle
                    }
                    is Resource.Success -> {
                        cancellationState.value = OrderCancellationResult.Success(mRes.data)
                    }
                }
            }
        }
    }

    /**
     * Called from init, and it can be called again. Each call starts a new collection of the
     * details flow, and every emission overwrites orderDetailsState.
     */
    fun loadOrderDetails() {
        viewModelScope.launch {
            getOrderDetailsUseCase.invoke(
                GetOrderDetailsUseCaseParams(args.orderId, args.userSessionId)
            ).collect { mRes ->
                orderDetailsState.value =
                    when (mRes) {
                        is Resource.Error -> {
                            OrderDetailsResult.Error(error = mRes)
                        }
                        is Resource.Loading -> {
                            OrderDetailsResult.Idle
                        }
                        is Resource.Success -> {
                            // The follow-ups start here, before the Success value is stored.
                            // Checkout and guest orders load other films using the order's film
                            // and city ids.
                            if (args.orderScreenType == OrderType.CheckoutOrder ||
                                args.orderScreenType == OrderType.GuestUserOrder
                            ) {
                                loadFilms(
                                    mRes.data?.film?.id!!,
                                    mRes.data?.cinema?.city?.id!!
                                )
                            }
                            // The cancel check is taken once, at load time, and is not recomputed
                            // later.
                            if (args.orderScreenType == OrderType.UpcomingOrder) {
                                cancellationAllowed =
                                    DateFormatter.currentDateTime().isBefore(mRes.data?.session?.showtime)
                            }
                            // Every order type gets a QR code, and it always encodes
                            // vistaBookingId.
                            generateQrCode(mRes.data?.vistaBookingId!!)

                            // Cancellation status is fetched only for upcoming orders whose status
                            // is not Cancelled.
                            if (args.orderScreenType == OrderType.UpcomingOrder &&
                                mRes.data?.status != PaymentStatus.Cancelled
                            ) {
                                loadCancellationStatus()
                            }

                            // Stored in orderDetailsState after the follow-ups have been launched.
                            // Those follow-ups run in their own coroutines and write their own
                            // state flows.
                            OrderDetailsResult.Success(mRes.data)
                        }
                    }
            }
        }
    }

    /**
     * First step of both sharing and downloading: fetches the ticket link. The share flag decides
     * whether shareImage or downloadImage handles the link on success, and each branch writes its
     * own state flow.
     */
    fun loadTicketLink(share: Boolean, context: Context) {
        viewModelScope.launch {
            shareTicketUseCase.invoke(
                ShareTicketUseCaseParams(
                    args.orderId,
                    args.userSessionId
                )
            ).collect { mRes ->
                if (share) {
                    shareState.value = when (mRes) {
                        is Resource.Error -> {
                            SimpleResult.Error(error = mRes)
                        }
                        is Resource.Loading -> {
                            SimpleResult.Idle
                        }
                        is Resource.Success -> {
                            // With a non-null link, shareImage launches a coroutine and returns at
                            // once. This Success is therefore set first and later replaced by that
                            // coroutine's updates.
                            shareImage(mRes.data, context)
                            SimpleResult.Success(data = mRes.data)
                        }
                    }
                } else {
                    downloadState.value = when (mRes) {
                        is Resource.Error -> {
                            SimpleResult.Error(error = mRes)
                        }
                        is Resource.Loading -> {
                            SimpleResult.Idle
                        }
                        is Resource.Success -> {
                            // downloadState stays Idle here, and the coroutine in downloadImage
                            // moves it on.
                            downloadImage(mRes.data, context)
                            SimpleResult.Idle
                        }
                    }
                }
            }
        }
    }

    /**
     * On success it marks the loaded order with hasReminder = true and emits Dismissed. It expects
     * orderDetailsState to already hold Success, as the cast there requires.
     */
    fun remindMe() {
        viewModelScope.launch {
            orderReminderUseCase.invoke(ClearSessionParams(args.orderId)).collect { mRes ->
                reminderState.value =
                    when (mRes) {
                        is Resource.Error -> {
                            emitScreenEvent(ShareEvent.ShareError(mRes))
                            ActionState.ActionFailed
                        }
                        is Resource.Loading -> {
                            ActionState.ActionRunning
                        }
                        is Resource.Success -> {
                            (orderDetailsState.value as OrderDetailsResult.Success).data?.let {
                                // copy keeps every other field of the loaded order and changes
                                // only the reminder flag.
                                orderDetailsState.value =
                                    OrderDetailsResult.Success(it.copy(hasReminder = true))
                            }
                            emitScreenEvent(ShareEvent.Dismissed)
                            ActionState.ActionSucceeded
                        }
                    }
            }
        }
    }

    /**
     * Counterpart to remindMe. On success it sets hasReminder = false, emits Cancelled and returns
     * the toggle to ToggleOff, the same value it starts with.
     */
    fun removeReminder() {
        viewModelScope.launch {
            removeOrderReminderUseCase.execute(
                CheckOrderUseCaseParams(args.orderId)
            ).collect { mRes ->
                removeReminderState.value =
                    when (mRes) {
                        is Resource.Error -> {
                            emitScreenEvent(ShareEvent.ShareError(mRes))
                            ToggleState.ToggleError
                        }
                        is Resource.Loading -> {
                            ToggleState.ToggleLoading
                        }
                        is Resource.Success -> {
                            (orderDetailsState.value as OrderDetailsResult.Success).data?.let {
                                orderDetailsState.value =
                                    OrderDetailsResult.Success(it.copy(hasReminder = false))
                            }
                            emitScreenEvent(ShareEvent.Cancelled)
                            ToggleState.ToggleOff
                        }
                    }
            }
        }
    }
}
